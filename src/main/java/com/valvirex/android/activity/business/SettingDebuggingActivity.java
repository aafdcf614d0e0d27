/*
 * Lets a tester switch RTC debug options. Each switch writes its value to DebugPreferences at once
 * and mirrors it into debugConfig, taken from those preferences in onCreate. The collected config
 * is stored and pushed to the RTC engine only in onDestroy, so most changes reach the engine when
 * the screen closes; the ICE and tel switches also notify the remote service immediately. The ICE
 * details screen is started with request code 1, and onActivityResult re-reads the stored ICE
 * state for the label and debugConfig.
 */
package com.valvirex.android.activity.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.intent.IntentActions;

import app.ralmerio.DebugPreferences;
import app.remote.IServiceAidl;
import io.jalrovik.rtc.XYRTCEngineFactory;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.meeting.DebugConfig;

@SuppressWarnings("ALL")
public class SettingDebuggingActivity extends BaseMobileActivity {
    /**
     * Label showing the stored ICE state as "on" or "off"; refreshed in onCreate and after the ICE
     * screen returns.
     */
    private TextView iceIsEnabled;
    private DebugPreferences preferences;
    private DebugConfig debugConfig;

    /**
     * Does nothing when the service is not bound; a RemoteException is dropped, so the change
     * still lands in preferences and reaches the engine in onDestroy.
     */
    private void boradcastDebugSettingChanged() {
        try {
            IServiceAidl iServiceAidl = getAIDLService();
            if (iServiceAidl != null) {
                iServiceAidl.notifyDebugSettingChanged();
            }
        } catch (RemoteException e) {
            // Do nothing.
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code is accepted; the label and config are taken from preferences, which the
        // ICE screen is expected to have written.
        if (requestCode == 1) {
            iceIsEnabled.setText(preferences.isIce() ? "on" : "off");
            debugConfig.enableICE = preferences.isIce();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //白色状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));

        }
        setContentView(R.layout.activity_setting_debugging);

        setSupportActionBar(findViewById(R.id.toolbar));

        preferences = new DebugPreferences(this);
        // Every listener below edits this object, and onDestroy saves and applies it, so it must
        // be set before any listener is attached.
        debugConfig = preferences.getDebugConfig();

        Switch autoAnswer = findViewById(R.id.auto_answer);
        autoAnswer.setChecked(preferences.isAutoAnswer());
        autoAnswer.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            preferences.setAutoAnswer(isChecked);
            debugConfig.enableAutoAnswer = isChecked;
        });

        Switch autoDBA = findViewById(R.id.enable_dba);
        autoDBA.setChecked(preferences.isDba());
        autoDBA.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            preferences.setDba(isChecked);
            debugConfig.enableDBA = isChecked;
        });

        Switch enableIce = findViewById(R.id.enable_ice);
        enableIce.setChecked(preferences.isIce());
        enableIce.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            preferences.setIce(isChecked);
            debugConfig.enableICE = isChecked;
            boradcastDebugSettingChanged();
        });

        // The ICE details have their own screen; on return the stored ICE state shows here.
        iceIsEnabled = findViewById(R.id.ice_is_enabled);
        iceIsEnabled.setText(preferences.isIce() ? "on" : "off");
        iceIsEnabled.setOnClickListener(v -> startActivityForResult(new Intent(this, SettingDebuggingICEActivity.class), 1));

        Switch enableTel = findViewById(R.id.enable_tel);
        enableTel.setChecked(preferences.isTel());
        enableTel.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            preferences.setTel(isChecked);
            debugConfig.enableTel = isChecked;
            boradcastDebugSettingChanged();
        });

        Switch enableAec = findViewById(R.id.enable_aec);
        enableAec.setChecked(preferences.isAec());
        enableAec.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            preferences.setAec(isChecked);
            debugConfig.enableAEC = isChecked;
        });

        Switch enableAudioAecDump = findViewById(R.id.enable_audio_aec_dump);
        enableAudioAecDump.setChecked(preferences.isAudioAeDump());
        enableAudioAecDump.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            preferences.setAudioAeDump(isChecked);
            debugConfig.enableAudioAEDump = isChecked;
        });

        Switch enableAudioIoDump = findViewById(R.id.enable_audio_io_dump);
        enableAudioIoDump.setChecked(preferences.isAudioIoDump());
        enableAudioIoDump.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            preferences.setAudioIoDump(isChecked);
            debugConfig.enableAudioIODump = isChecked;
        });

        Switch enableAudioCodecDump = findViewById(R.id.enable_audio_codec_dump);
        enableAudioCodecDump.setChecked(preferences.isAudioCodecDump());
        enableAudioCodecDump.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            preferences.setAudioCodecDump(isChecked);
            debugConfig.enableAudioCodecDump = isChecked;
        });

        final Switch audioInputMic = findViewById(R.id.audio_input_mic);
        final Switch audioInputCommunication = findViewById(R.id.audio_input_communication);
        // The mic and communication switches exclude each other; with neither checked the source
        // falls back to VOICE_RECOGNITION.
        audioInputMic.setChecked(preferences.getCapAudioSource() == MediaRecorder.AudioSource.MIC);
        audioInputMic.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                // Unchecking the other switch fires its listener, which writes VOICE_RECOGNITION;
                // this line runs first so the MIC writes after it win.
                audioInputCommunication.setChecked(false);
                preferences.setCapAudioSource(MediaRecorder.AudioSource.MIC);
            } else {
                preferences.setCapAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
            }
            debugConfig.audioCapSource = isChecked ? MediaRecorder.AudioSource.MIC : MediaRecorder.AudioSource.VOICE_RECOGNITION;
        });

        audioInputCommunication.setChecked(preferences.getCapAudioSource() == MediaRecorder.AudioSource.VOICE_COMMUNICATION);
        audioInputCommunication.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                // Same order as in the mic listener: the other switch is cleared first, so
                // VOICE_COMMUNICATION is what remains stored.
                audioInputMic.setChecked(false);
                preferences.setCapAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
            } else {
                preferences.setCapAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
            }
            debugConfig.audioCapSource = isChecked ? MediaRecorder.AudioSource.VOICE_COMMUNICATION : MediaRecorder.AudioSource.VOICE_RECOGNITION;
        });

        Switch audioModeNormal = findViewById(R.id.audio_mode_normal);
        // Compared with 0, the value of AudioManager.MODE_NORMAL; unchecked stores
        // MODE_IN_COMMUNICATION.
        audioModeNormal.setChecked(preferences.getAudioMode() == 0);
        audioModeNormal.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                preferences.setAudioMode(AudioManager.MODE_NORMAL);
            } else {
                preferences.setAudioMode(AudioManager.MODE_IN_COMMUNICATION);
            }
            debugConfig.audioMode = isChecked ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION;
        });

        Switch audioStreamMusic = findViewById(R.id.audio_stream_music);
        // Checked plays on STREAM_MUSIC, unchecked on STREAM_VOICE_CALL, in both preferences and
        // config.
        audioStreamMusic.setChecked(preferences.getPlayStreamType() == AudioManager.STREAM_MUSIC);
        audioStreamMusic.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            preferences.setPlayStreamType(isChecked ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
            debugConfig.audioStreamType = !isChecked ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
        });

        Switch enableSpeakerTest = findViewById(R.id.enable_speaker_test);
        enableSpeakerTest.setChecked(preferences.isSpeakerTest());
        enableSpeakerTest.setOnCheckedChangeListener((compound, isChecked) -> {
            preferences.setSpeakerTest(isChecked);
            debugConfig.enableSpeakerTest = isChecked;
        });

        Switch enableFc = findViewById(R.id.enable_new_fc);
        enableFc.setChecked(preferences.isNewFc());
        enableFc.setOnCheckedChangeListener((compound, isChecked) -> {
            preferences.setNewFc(isChecked);
            debugConfig.enableNewFc = isChecked;
        });

        Switch enableEventReport = findViewById(R.id.enable_event_report);
        enableEventReport.setChecked(preferences.isEventReport());
        enableEventReport.setOnCheckedChangeListener((compound, isChecked) -> {
            preferences.setEventReport(isChecked);
            debugConfig.enableEventReport = isChecked;
        });

        final EditText roomId = findViewById(R.id.automation_roomid);
        // Shows the stored room id in decimal; it is only read back when the automation switch is
        // toggled.
        roomId.setText(String.valueOf(preferences.getAutotestRoomId()));

        Switch enableAutomationTest = findViewById(R.id.enable_automation_test);
        enableAutomationTest.setChecked(preferences.isAutomationTest());
        // Turning on sends a "startup" broadcast first. Every toggle then stores the room id when the
        // field holds one, and sends an "enable" broadcast carrying the new state.
        enableAutomationTest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                preferences.setAutomationTest(isChecked);
                if (isChecked) {
                    Intent intent = new Intent(IntentActions.Receiver.START_AUTOTEST);
                    intent.putExtra("msg", "startup");
                    // The startup broadcast carries enableTcp set to false.
                    intent.putExtra("enableTcp", false);
                    sendBroadcast(intent);
                }

                // A field that holds no decimal integer, an empty one included, keeps the stored id.
                try {
                    int roomIdValue = Integer.parseInt(roomId.getText().toString().trim());
                    preferences.setAutotestRoomId(roomIdValue);
                } catch (NumberFormatException e) {
                }

                Intent intent = new Intent(IntentActions.Receiver.START_AUTOTEST);
                intent.putExtra("msg", "enable");
                intent.putExtra("checked", isChecked);
                sendBroadcast(intent);
            }
        });
    }

    /**
     * Writes the edited config back to preferences and hands it to the RTC engine, which is how
     * most switch changes take effect.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        preferences.setDebugConfig(debugConfig);
        ((XYRTCEngineEx) XYRTCEngineFactory.getEngine()).setDebugConfig(debugConfig);
    }
}
