/*
 * Lets a user view and edit ICE debug preferences. onCreate fills a STUN server field and three
 * number fields from DebugPreferences, and sets a switch that shows or hides the settings
 * container. The enableIce field carries the switch state from the listener to saving. Picking the
 * save menu item writes every field back, notifies the bound service, returns the flag as the
 * result code and finishes the activity.
 */
package com.valvirex.android.activity.business;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import app.ralmerio.DebugPreferences;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;

public class SettingDebuggingICEActivity extends BaseMobileActivity {

    /**
     * Switch state, read from preferences in onCreate and changed by the switch listener.
     * saveChanges and the result code read it; it is written to preferences only on save.
     */
    private boolean enableIce;
    private EditText iceStunServerET;
    private EditText iceRtoET;
    private EditText iceRcET;
    private EditText iceRmET;
    private View iceSettingContainerView;

    /**
     * Tells the bound service that debug settings changed. It does nothing when getAIDLService
     * returns null, and a RemoteException is caught and dropped so the save still completes.
     */
    private void boradcastDebugSettingChanged() {
        try {
            if (getAIDLService() != null) {
                getAIDLService().notifyDebugSettingChanged();
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * Returns the int in the field, or the given fallback when the text is empty or non-numeric.
     */
    private static int parseIntOr(EditText et, int fallback) {
        // For example, "250" gives 250, while "" or "2.5" throws NumberFormatException and the
        // fallback is returned.
        try {
            return Integer.parseInt(et.getText().toString());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * A number field that does not hold a valid int keeps its stored value. The broadcast comes
     * last so it follows every write.
     */
    private void saveChanges() {
        DebugPreferences prefs = new DebugPreferences(this);
        prefs.setIce(enableIce);
        prefs.setIceStunServer(iceStunServerET.getText().toString());
        // Each fallback is read from prefs before its setter runs, so a bad entry writes back the
        // value already stored.
        prefs.setIceRto(parseIntOr(iceRtoET, prefs.getIceRto()));
        prefs.setIceRc(parseIntOr(iceRcET, prefs.getIceRc()));
        prefs.setIceRm(parseIntOr(iceRmET, prefs.getIceRm()));
        boradcastDebugSettingChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debugging_ice);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DebugPreferences prefs = new DebugPreferences(this);
        iceStunServerET = findViewById(R.id.ice_stun_server);
        iceStunServerET.setText(prefs.getIceStunServer());
        iceRtoET = findViewById(R.id.ice_rto);
        iceRtoET.setText(String.valueOf(prefs.getIceRto()));
        iceRcET = findViewById(R.id.ice_rc);
        iceRcET.setText(String.valueOf(prefs.getIceRc()));
        iceRmET = findViewById(R.id.ice_rm);
        iceRmET.setText(String.valueOf(prefs.getIceRm()));
        iceSettingContainerView = findViewById(R.id.ice_setting_container);

        Switch enableIceSwitch = findViewById(R.id.enable_ice);
        enableIce = prefs.isIce();
        // INVISIBLE, unlike GONE, keeps the container's space in the layout while ICE is off.
        iceSettingContainerView.setVisibility(enableIce ? View.VISIBLE : View.INVISIBLE);
        enableIceSwitch.setChecked(enableIce);
        // The listener is attached after setChecked, so setting the first state does not fire it.
        // It only changes the flag and the visibility, and nothing is stored until save.
        enableIceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enableIce = isChecked;
                iceSettingContainerView.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 3 is the id onOptionsItemSelected checks before it saves.
        menu.add(0, 3, 0, R.string.save).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 3) {
            saveChanges();

            // the result code tells the caller whether ICE is enabled
            setResult(enableIce ? 1 : 0);

            // close this activity
            finish();
        }
        // The superclass is called for every item, including after a save and finish.
        return super.onOptionsItemSelected(item);
    }
}
