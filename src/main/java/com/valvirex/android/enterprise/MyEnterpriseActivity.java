/*
 * Shows the signed-in user's enterprise, or "unit", and lets them rename it, set its short name,
 * flip a switch, open related web pages, and quit or write off the enterprise. The data-bound
 * AccountViewModel holds the state. onCreate wires the views, and onServiceConnected hands the
 * view model the login response and fires the remote queries. Replies come in as Messages on the
 * Messenger, and EnterpriseHandler routes them by their what code to private handlers that update
 * the views, the view model and per-user preferences. Requests that raise the wait dialog count on
 * those handlers to take it down, and the labels switch between enterprise and unit wording based
 * on the cached UI config.
 */
package com.valvirex.android.enterprise;

import android.app.Dialog;
import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.InputType;
import android.text.TextUtils;
import android.utils.SafeHandler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.bean.EnterpriseInfo;
import com.valvirex.android.databinding.ActivityMyEnterpriseBinding;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.preferences.ContactStatePreference;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.contact.EnterpriseError;
import com.valvirex.android.utils.CheckUtil;
import com.valvirex.android.view.dialog.ExpandedBottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.common.widget.dialog.InputDialog;
import com.jalrovik.common.widget.dialog.ProgressDialog;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.net.util.StringUtils;

import app.remote.IServiceAidl;

import custom.app.analytics.EventTracker;

import java.util.Locale;

/**
 * Implements View.OnClickListener so a single onClick handles the page's own views and also the
 * two buttons inside the bottom sheet.
 */
public class MyEnterpriseActivity extends BaseMobileActivity implements View.OnClickListener {
    private static final String TAG = "MyEnterpriseActivity";
    /**
     * Built once by initBottomDialog at the end of initView. It stays null until then, which is
     * why onClick checks it before use.
     */
    private BottomSheetDialog bottomSheetDialog;
    private ActivityMyEnterpriseBinding binding;
    /**
     * The last name typed in the rename dialog. It is assigned as soon as the primary button is
     * pressed, before validation, and onAlterEnterpriseSuccess reads it later to apply the name.
     */
    private String newEnterpriseName;
    /**
     * The last short name typed. onAlterShortNameSuccess reads it back once the service confirms
     * the change.
     */
    private String newShortName;
    private AccountViewModel viewModel;
    /**
     * Replaced with a freshly built dialog each time showAlterNameDialog runs.
     */
    private InputDialog inputDialog;
    /**
     * The action button in the bottom sheet. Its text is set again every time the sheet opens from
     * the More row.
     */
    private TextView operateButton;
    /**
     * Created in onCreate and used by the quit and logout failure handlers to parse server error
     * bodies.
     */
    private Gson gson;
    /**
     * Built lazily on first use and then reused for every later request.
     */
    private ProgressDialog waitDialog;
    /**
     * Created lazily so every call returns the same instance, and so every message sent to it
     * reaches this activity's one EnterpriseHandler.
     */
    private Messenger messenger;

    @Override
    public Messenger getMessenger() {
        if (messenger == null) {
            messenger = new Messenger(new EnterpriseHandler(this));
        }
        return messenger;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. The last two cases come from buttons inside
        // the bottom sheet, which initBottomDialog also registers with this listener.
        switch (v.getId()) {
            case R.id.rela_short_name:
                // The short-name editor opens only for super admins, so taps from anyone else do
                // nothing.
                if (viewModel.isSuperAdmin()) {
                    showAlterNameDialog(
                            "alterShortName");
                }
                break;
            // This row starts disabled in initView, and only updateButtonsByState can enable it,
            // in status 1 for a super admin. While it is disabled the platform delivers no click,
            // so this case is not reached.
            case R.id.rela_name:
                showAlterNameDialog(
                        "alterEnterpriseName");
                break;
            case R.id.tv_certifice:
                // Without a loaded URL config the tap is ignored rather than opening an empty
                // page.
                if (viewModel.getUrlConfig()!=null) {
                    Intent intent = new Intent(this, WebPageActivity.class);
                    intent.putExtra("webpageactivity.key.url", viewModel.getUrlConfig().getCreateEntpAuth());
                    startActivity(intent);
                }
                break;
            case R.id.check_switch:
                // The click is delivered after the switch has toggled, so isChecked already holds
                // the new state, and that state is what goes to the service.
                if (binding.checkSwitch.isChecked()) {
                    setEnterpriseSwitch(viewModel.getEnterpriseId(), true);
                } else {
                    setEnterpriseSwitch(viewModel.getEnterpriseId(), false);
                }
                break;
            case R.id.rela_more:
                if (bottomSheetDialog != null) {
                    L.i(TAG,
                            "isSuperAdmin：" + viewModel.isSuperAdmin() + ",isHasUser: " + viewModel.isHasUser()
                                    + ",isCrmReport: " + viewModel.isCrmReport() + ",isExtension: "
                                    + viewModel.isExtension() + ",isPayResource: " + viewModel.isPayResource() + ",isInProtectList: "
                                    + viewModel.isInProtectList());
                    // A super admin who has any of the five flags set gets the More row hidden. In
                    // every branch the sheet still opens at the end, so in that case it shows
                    // whatever text was set on it last.
                    if (viewModel.isSuperAdmin()) {
                        if (viewModel.isHasUser() || viewModel.isCrmReport() || viewModel.isExtension() || viewModel.isPayResource()
                                || viewModel.isInProtectList()) {
                            binding.moreLayout.setVisibility(View.GONE);
                        } else {
                            // The text comes from the cached UI config. "enterprise" or "unit"
                            // picks the matching logout string, any other value leaves the button
                            // text as it was, and no cached config falls back to the enterprise
                            // wording.
                            if (UiConfigPreferences.getInstance().hasCachedUiConfig()) {
                                if ("enterprise".equals(
                                        UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())) {
                                    operateButton.setText(getString(R.string.send_logout_enterprise));
                                } else if ("unit".equals(
                                        UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())) {
                                    operateButton.setText(getString(R.string.send_logout_unit));
                                }
                            } else {
                                operateButton.setText(getString(R.string.send_logout_enterprise));
                            }
                            // Stores "logout" on the view model. showExitConfirmDialog branches on
                            // the values "logout" and "quit" that it reads back through
                            // getOperateType.
                            viewModel.setLanguage("logout");
                        }
                    } else {
                        // Users who are not super admins always get the drop-out wording. The
                        // operate key is set to "quit".
                        if (UiConfigPreferences.getInstance().hasCachedUiConfig()) {
                            if ("enterprise".equals(
                                    UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())) {
                                operateButton.setText(
                                        getString(R.string.send_drop_out_enterprise));
                            } else if ("unit".equals(
                                    UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())) {
                                operateButton.setText(getString(R.string.send_drop_out_unit));
                            }
                        } else {
                            operateButton.setText(getString(R.string.send_drop_out_enterprise));
                        }
                        viewModel.setLanguage("quit");
                    }
                    bottomSheetDialog.show();
                }
                break;
            case R.id.linear_merge:
                if (viewModel.getUrlConfig() != null) {
                    // The query string is built by plain concatenation with a fixed locale. For
                    // example, a base of U, key K and host H give
                    // "U?securityKey=K&host=H&locale=zh_CN".
                    String url =
                            viewModel.getUrlConfig().getAppCombinationUrl() + "?securityKey=" + viewModel.getSecurityInfo()
                                    .getSecurityKey() + "&host=" + viewModel.getHost() + "&locale=zh_CN";
                    Intent intentWebPage = new Intent(this,
                            WebPageActivity.class);
                    intentWebPage.putExtra("webpageactivity.key.url",
                            url);
                    startActivity(intentWebPage);
                }
                break;
            case R.id.image_back_close:
                finish();
                break;
            case R.id.tv_operate_enterprise:
                // Opens the confirmation for whichever action the sheet was offering, then closes
                // the sheet. The confirmation is a separate fragment dialog, so it stays up after
                // the sheet goes away.
                showExitConfirmDialog();
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
                break;
            case R.id.tv_enterprise_cancel:
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light status-bar icons need API 23. Below that only the white color is applied, which
        // the method's API 21 requirement allows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 设置状态栏颜色
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            //设置状态栏字体颜色为灰色
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Android 6.0 以下设置状态栏颜色
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setStatusBarColor only takes effect when the window draws the system bar backgrounds
            // and the translucent status flag is cleared.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        // The binding and the view model must both exist before initView runs, because it reads
        // from each.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_enterprise);
        viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        // Gives layout expressions access to the view model. The lifecycle owner set next lets
        // LiveData used in those expressions refresh the views.
        binding.setEnterpriseHandler(viewModel);
        binding.setLifecycleOwner(this);
        // Must exist before any failure message arrives, since the quit and logout failure
        // handlers parse with it.
        gson = new Gson();
        initView();
    }

    private void initView() {
        binding.checkSwitch.setOnClickListener(this);
        binding.moreLayout.setOnClickListener(this);
        binding.certifyButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.shortNameLayout.setOnClickListener(this);
        // The name row starts disabled. Its listener is attached anyway, so re-enabling it in
        // updateButtonsByState is enough to make it clickable.
        binding.nameLayout.setEnabled(false);
        binding.nameLayout.setClickable(false);
        binding.nameLayout.setOnClickListener(this);
        binding.mergeLayout.setOnClickListener(this);
        // With a UI config, an org type of "enterprise" picks enterprise labels. Otherwise a
        // display string of "unit" from preferences picks unit labels, and any other value leaves
        // the layout's own text. Without a config the enterprise labels are used.
        if (viewModel.hasUiConfig()) {
            if ("enterprise".equals(viewModel.getOrgType())) {
                updateTexts(true);
            } else if ("unit".equals(
                    UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())) {
                updateTexts(false);
            }
        } else {
            updateTexts(true);
        }
        // Only a default language of exactly "en" moves the certify button down 18dp. Every other
        // language keeps the layout's margin.
        String localeLanguage = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(localeLanguage) && localeLanguage.equals("en")) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) binding.certifyButton.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dp2px(18.0F);
            binding.certifyButton.setLayoutParams(layoutParams);
        }
        // One specific enterprise id selects the first console address. Every other id, including
        // an empty one, gets the second.
        if (StringUtils.isNotEmpty(viewModel.getEnterpriseId()) && viewModel.getEnterpriseId().equals(
                "ff80808163a476b10163ba8d21ea07a5")) {
            binding.consoleUrlText.setText("https://meeting.partner.example/console");
        } else {
            binding.consoleUrlText.setText("https://console.vendor.example/console");
        }
        // With no UI config the product row defaults to visible. initData runs this same check
        // again after the service connects.
        if (viewModel.hasUiConfig()) {
            if (viewModel.isProductVisible()) {
                binding.productLayout.setVisibility(View.VISIBLE);
            } else {
                binding.productLayout.setVisibility(View.GONE);
            }
        } else {
            binding.productLayout.setVisibility(View.VISIBLE);
        }

        // Each new status value re-runs updateButtonsByState, which changes row visibility on top
        // of whatever is currently shown.
        viewModel.getStatus().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer status) {
                updateButtonsByState(status);
            }
        });
        // Keeps the name label in step with the LiveData. initData also sets it once directly.
        viewModel.getEnterpriseNameData().observe(this, enterpriseName -> binding.enterpriseNameText.setText(enterpriseName));
        // Built last so operateButton exists before any tap on the More row can reach onClick.
        initBottomDialog();
    }

    /**
     * Runs after the service has connected, so the view model already holds the login response
     * that these getters read.
     */
    private void initData() {
        // Display names longer than 16 characters are cut to their first 16 and followed by "···".
        // A 20-character name shows 16 characters, and a name of exactly 16 is shown whole.
        if (!StringUtils.isEmpty(viewModel.getDisplayName()) && viewModel.getDisplayName().length() > 16) {
            binding.displayNameText.setText(viewModel.getDisplayName().substring(0, 16) + "···");
        } else {
            binding.displayNameText.setText(viewModel.getDisplayName());
        }
        binding.enterpriseNameText.setText(viewModel.getEnterpriseName());
        // The switch row appears only when the entry is visible and the server host is one of the
        // two hosts named here. If the entry is hidden, both rows are hidden.
        if (viewModel.isEntryVisible()) {
            if ("group.client.example".equals(EnvironmentConfig.getServerHost())
                    || "qa.vendor.example".equals(
                    EnvironmentConfig.getServerHost())) {
                binding.switchLayout.setVisibility(View.VISIBLE);
            } else {
                binding.switchLayout.setVisibility(View.GONE);
            }
            if (viewModel.hasUiConfig()) {
                if (viewModel.isProductVisible()) {
                    binding.productLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.productLayout.setVisibility(View.GONE);
                }
            } else {
                binding.productLayout.setVisibility(View.VISIBLE);
            }
        } else {
            binding.switchLayout.setVisibility(View.GONE);
            binding.productLayout.setVisibility(View.GONE);
        }
        // Brings the switch in line with the view model after the rows have been laid out.
        updateCheckSwitch();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onServiceConnected(IServiceAidl service) {
        super.onServiceConnected(service);
        try {
            viewModel.setLoginResponse(service.getLoginResponse());
            service.refreshUserInfo();
            // The extension and pay queries go out even when the enterprise id is empty. The info
            // query is skipped in that case.
            service.queryEnterpriseExtension(viewModel.getEnterpriseId());
            service.queryEnterprisePay(viewModel.getEnterpriseId());
            if (StringUtils.isNotEmpty(viewModel.getEnterpriseId())) {
                service.queryEnterpriseInfo();
            }

            // Same visibility rule as the More branch in onClick. Only a super admin with any of
            // the five flags loses the row.
            if (viewModel.isSuperAdmin()) {
                if (viewModel.isCrmReport() || viewModel.isHasUser()
                        || viewModel.isExtension()
                        || viewModel.isPayResource()
                        || viewModel.isInProtectList()) {
                    binding.moreLayout.setVisibility(View.GONE);
                } else {
                    binding.moreLayout.setVisibility(View.VISIBLE);
                }
            } else {
                binding.moreLayout.setVisibility(View.VISIBLE);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        initData();
    }

    private void onExtensionSuccess(Object obj) {
        // Boolean.parseBoolean gives true only for the text "true", in any letter case. Any other
        // text stores false.
        boolean isSuccess = Boolean.parseBoolean(obj.toString());
        L.i(TAG, "isExtensionSuccess :" + isSuccess);
        // Stored under the current user id, so every user keeps their own flag.
        UserPreferences.getInstance().setExtension(UrlManager.getCurrentUserId(),
                isSuccess);
    }

    private void onExtensionFail(Object obj) {
        L.i(TAG, "isExtensionFail");
        // A failed query records false, the same as a negative answer.
        UserPreferences.getInstance().setExtension(UrlManager.getCurrentUserId(), false);
    }

    private void onEnterprisePaySuccess(Object obj) {
        // Same parsing rule as onExtensionSuccess: only "true", in any letter case, counts.
        boolean isSuccess = Boolean.parseBoolean(obj.toString());
        L.i(TAG, "isEnterprisePaySuccess :" + isSuccess);
        UserPreferences.getInstance().setEnterprisePay(UrlManager.getCurrentUserId(),
                isSuccess);
    }

    private void onEnterprisePayFail(Object obj) {
        L.i(TAG, "isEnterprisePayFail");
        UserPreferences.getInstance().setEnterprisePay(UrlManager.getCurrentUserId(), false);
    }

    /**
     * Raises the wait dialog just before the remote call. The short-name success or failure
     * handler, reached through codes 5190 and 5191, takes it down.
     */
    private void alterShortName(String newAppVersion) {
        if (getAIDLService() != null) {
            if (getAIDLService() != null) {
                try {
                    showWaitDialog();
                    getAIDLService().alterShortName(newAppVersion);
                } catch (RemoteException e) {
                    L.e(TAG, e);
                }
            }
        }
    }

    /**
     * Matches the whole string against digits, then at most one dot, then optional digits. "123",
     * "12.5" and "12." match, while ".5", "1.2.3" and "12a" do not.
     */
    public boolean isAllNumber(String str) {
        return str.matches("\\d+\\.{0,1}\\d*");
    }

    /**
     * Hint and tip strings default to the enterprise wording and are swapped for unit wording only
     * when the config says "unit". The enterprise branch sets the same values as the defaults.
     */
    private void showAlterNameDialog(String action) {
        String shortNameHint = getString(R.string.string_input_short_name);
        String shortNameTitle = getString(R.string.string_alter_enterprise_name);
        String shortNamePlaceHint = getString(R.string.string_input_company_name_tip);
        String shortNameEmptyTip = getString(R.string.string_short_name_not_empty);
        String enterpriseNameEmptyTip = getString(R.string.enterprise_name_empty_tip);
        if (viewModel.hasUiConfig()) {
            if ("enterprise".equals(viewModel.getOrgType())) {
                shortNameHint = getString(R.string.string_input_short_name);
                shortNameTitle = getString(R.string.string_alter_enterprise_name);
                shortNamePlaceHint = getString(R.string.string_input_company_name_tip);
                shortNameEmptyTip = getString(R.string.string_short_name_not_empty);
                enterpriseNameEmptyTip = getString(R.string.enterprise_name_empty_tip);
            } else if ("unit".equals(
                    UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())) {
                shortNameHint = getString(R.string.string_input_unit_short_name);
                shortNameTitle = getString(R.string.string_alter_unit_name);
                shortNamePlaceHint = getString(R.string.string_input_unit_name);
                shortNameEmptyTip = getString(R.string.string_short_unit_name_not_empty);
                enterpriseNameEmptyTip = getString(R.string.unit_name_empty_tip);
            }
        }

        // The locals above can be reassigned, so final copies are needed before the anonymous
        // listener can capture them.
        final String shortNameEmptyTipFinal = shortNameEmptyTip;
        final String enterpriseNameEmptyTipFinal = enterpriseNameEmptyTip;
        InputDialog.Builder dialogBuilder = new InputDialog.Builder();
        // Only the two literal actions from onClick reach this method. The short-name dialog is
        // prefilled from the label on screen and uses a fixed title, while the name dialog is
        // prefilled from the view model. Both limit input to 30 characters.
        if (action.equals("alterShortName")) {
            // InputDialog always raises the keyboard when it opens.
            inputDialog = dialogBuilder
                    .setDefaultText(binding.shortNameText.getText().toString())
                    .setTitle(getString(R.string.prompt_for_change_d_name_title))
                    .setHint(shortNameHint)
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .setMaxLength(30)
                    .build();
        } else if (action.equals("alterEnterpriseName")) {
            inputDialog = dialogBuilder.setDefaultText(viewModel.getEnterpriseName())
                    .setTitle(shortNameTitle)
                    .setHint(shortNamePlaceHint)
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .setMaxLength(30)
                    .build();
        }

        // A short name is only checked for being empty. A full name is checked for being empty,
        // then for being all digits, then for its length. For example, "1234" is rejected as all
        // numbers before its length is checked, and "abc" gets the length tip.
        inputDialog.setListener(new InputDialog.NoOpInputListener() {
            @Override
            public void onPrimaryButtonClicked(Button button, String content) {
                if (action.equals("alterShortName")) {
                    newShortName = content;
                    if (StringUtils.isEmpty(content)) {
                        ToastUtil.showText(MyEnterpriseActivity.this,
                                shortNameEmptyTipFinal);
                    } else {
                        alterShortName(content);
                    }
                } else if (action.equals("alterEnterpriseName")) {
                    newEnterpriseName = content;
                    if (StringUtils.isEmpty(content)) {
                        ToastUtil.showText(MyEnterpriseActivity.this,
                                enterpriseNameEmptyTipFinal);
                    } else if (isAllNumber(content)) {
                        ToastUtil.show(MyEnterpriseActivity.this, R.string.str_not_all_number,
                                0);
                    } else {
                        // The length is counted in chars, and both ends are inclusive: 4 passes
                        // and 3 does not.
                        if (newEnterpriseName.length() >= 4
                                && newEnterpriseName.length() <= 64) {
                            alterEnterpriseName(content);
                        } else {
                            ToastUtil.show(MyEnterpriseActivity.this, R.string.limit_char_tip,
                                    0);
                        }
                    }
                }
            }

            @Override
            public void onSecondButtonClicked(Button button) {
            }
        });
        // The dialog is not cancelable, so it closes only through its own buttons.
        inputDialog.setCancelable(false);
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(inputDialog, "ChangeShortName");
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, but the dialog is then not restored if the state is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void exitEnterprise() {
        // The event is tracked before the service check, so it is recorded even when no service is
        // bound.
        EventTracker.trackEvent(this, "enterprise_exit");
        if (getAIDLService() != null) {
            try {
                // The caller raised the wait dialog before this call. The quit handlers for codes
                // 5114 and 5115 dismiss it.
                getAIDLService().quitEnterprise(viewModel.getEnterpriseId());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void writeOffEnterprise() {
        // Tracked before the service check, as in exitEnterprise.
        EventTracker.trackEvent(this, "enterprise_writeoff");
        if (getAIDLService() != null) {
            try {
                // The logout handlers for codes 5112 and 5113 dismiss the wait dialog that the
                // caller raised.
                getAIDLService().writeOffEnterprise(viewModel.getEnterpriseId());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void alterEnterpriseName(String newEnterpriseName) {
        if (getAIDLService() != null) {
            try {
                showWaitDialog();
                // The rename handlers for codes 5081 and 5082 dismiss the wait dialog raised just
                // above.
                getAIDLService().alterEnterpriseName(viewModel.getEnterpriseId(), newEnterpriseName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void setEnterpriseSwitch(String enterpriseId, boolean openSwitch) {
        if (getAIDLService() != null) {
            try {
                // Sends the enterprise id together with the switch state the user just chose.
                getAIDLService().isAdminOrPrivacy2(enterpriseId, openSwitch);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The confirm button always gets the red background. The title, content and button text depend
     * on whether the stored operate key is "logout" or "quit".
     */
    private void showExitConfirmDialog() {
        DoubleButtonDialog.Builder builder = new DoubleButtonDialog.Builder();
        builder.withSureButtonBg(R.drawable.bg_red_style_button);
        if ("logout".equals(viewModel.getOperateType())) {
            builder.withTitle(getString(R.string.send_logout_enterprise));
            builder.withContent(getString(R.string.confirm_logout_content));
            builder.withPrimaryButton(getString(R.string.string_logout_button));
        } else if ("quit".equals(viewModel.getOperateType())) {
            builder.withTitle(getString(R.string.send_drop_out_enterprise));
            builder.withContent(getString(R.string.confirm_quit_content));
            builder.withPrimaryButton(getString(R.string.button_text_exit_fullscreen));
        }
        DoubleButtonDialog doubleButtonDialog = builder.build();
        doubleButtonDialog.setListener(new DoubleButtonDialog.ButtonClickListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                // The wait dialog goes up before the request. The failure and success handlers
                // take it down.
                showWaitDialog();
                if ("logout".equals(viewModel.getOperateType())) {
                    writeOffEnterprise();
                } else if ("quit".equals(viewModel.getOperateType())) {
                    exitEnterprise();
                }
            }

            @Override
            public void onSecondButtonClicked(Button button) {
            }
        });
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(doubleButtonDialog, "Exist");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The dialog is built once and then reused. The isAdded check stops a second request from
     * adding the same fragment twice while the first is still showing.
     */
    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog.ProgressDialogBuilder().build();
            // A cancelable dialog can be closed with back even if no result ever arrives.
            waitDialog.setCancelable(true);
        }
        if (!waitDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(waitDialog, TAG)
                    .commitAllowingStateLoss();
            L.i(TAG, "show wait dialog");
        }
    }

    /**
     * Dismisses only when the dialog is visible. Calling it with no dialog, or twice, just logs.
     */
    public void dismissWaitDialog() {
        L.i(TAG, "dismiss wait dialog");
        if (waitDialog != null && waitDialog.isVisible()) {
            waitDialog.dismissAllowingStateLoss();
        }
    }

    private void onAlterShortNameSuccess(RestResponse restResponse) {
        L.i(TAG, "alterShortNameSuccess: " + restResponse);
        // Dismissed first, so the dialog closes whatever the outcome. A response that does not
        // report success closes it without any toast.
        dismissWaitDialog();
        if (restResponse != null && restResponse.isSuccess()) {
            // The confirmed short name goes to the view model through setAppVersion, using the
            // value kept in newShortName.
            viewModel.setAppVersion(newShortName);
            ToastUtil.show(this, R.string.string_rename_success, 0);
        }
    }

    /**
     * The Bundle carries an isJSON flag and the raw body under "data". Only JSON bodies are
     * parsed. The handler passes exactly one of the two arguments, so only one toast shows.
     */
    private void onQuitEnterpriseFail(Bundle data, Throwable error) {
        dismissWaitDialog();
        EnterpriseError enterpriseError = null;
        if (data != null) {
            boolean isJSON = data.getBoolean("isJSON");
            String errorMessage = data.getString("data");
            L.i(TAG, "userQuitEnterpriseFail: " + errorMessage);
            if (isJSON) {
                enterpriseError = gson.fromJson(errorMessage, EnterpriseError.class);
            }
            if (enterpriseError != null) {
                // Code 3101 gets the user_is_superadmin toast. Any other code, or a body that
                // could not be parsed, gets the generic quit-failure toast.
                if (enterpriseError.getErrorCode() == 3101) {
                    ToastUtil.show(this, R.string.user_is_superadmin,
                            0);
                } else {
                    ToastUtil.show(this, R.string.quit_enterprise_fail, 0);
                }
            } else {
                ToastUtil.show(this, R.string.quit_enterprise_fail, 0);
            }
        }
        if (error != null) {
            L.i(TAG, "userQuitEnterpriseFail: " + error.getMessage());
            ToastUtil.show(this, R.string.quit_enterprise_fail, 0);
        }
    }

    /**
     * A null response or null data leaves the merge row as it is. With the privilege, the row
     * shows only on the two hosts named here, and without it the row is hidden.
     */
    private void updateMergeButton(RestResponse restResponse) {
        if (restResponse != null && restResponse.getData() != null) {
            boolean mergePrivilege = restResponse.getData().isMergePrivilege();
            if (mergePrivilege) {
                binding.mergeLayout.setVisibility(
                        "group.client.example".equals(
                                EnvironmentConfig.getServerHost()) || "qa.vendor.example".equals(
                                EnvironmentConfig.getServerHost()) ? View.VISIBLE : View.GONE);
            } else {
                binding.mergeLayout.setVisibility(View.GONE);
            }
        }
    }

    private void updateCheckSwitch() {
        // Mirrors the view model's switch state onto the widget without sending anything to the
        // service.
        if (viewModel.isSwitchOn()) {
            binding.checkSwitch.setChecked(true);
        } else {
            binding.checkSwitch.setChecked(false);
        }
    }

    private void onEnterpriseInfo(EnterpriseInfo enterpriseInfo) {
        L.i(TAG, "EnterpriseInfo: " + enterpriseInfo.toString());
        if (enterpriseInfo != null) {
            // Runs first, so the super-admin section and its listener are set before the other
            // fields are copied.
            onSuperAdminResult(enterpriseInfo.isSuperAdmin());
            viewModel.setAppVersion(
                    enterpriseInfo.getShortName());
            viewModel.setRetryCount(enterpriseInfo.getUploadStatus());
            viewModel.setDisplayMode(enterpriseInfo.getAuditStatus());
            EnterprisePreferences.getInstance().setEnterpriseName(
                    UrlManager.getCurrentUserId(), enterpriseInfo.getEnterpriseName());
            viewModel.setAccountName(
                    enterpriseInfo.getEnterpriseName());
            EnterprisePreferences.getInstance().setCreator(UrlManager.getCurrentUserId(),
                    enterpriseInfo.getAdminName());
            viewModel.setServerAddress(
                    enterpriseInfo.getAdminName());
            // Boolean fields are saved to preferences as the strings "true" or "false" through
            // String.valueOf.
            String isAutoJoin = String.valueOf(enterpriseInfo.isApplyToJoin());
            EnterprisePreferences.getInstance().setAdminCheck(UrlManager.getCurrentUserId(),
                    isAutoJoin);
            viewModel.setRememberMe(enterpriseInfo.isApplyToJoin());
            EnterprisePreferences.getInstance().setVerified(UrlManager.getCurrentUserId(),
                    String.valueOf(enterpriseInfo.isVerified()));
        }
    }

    /**
     * Saves the flag for the current user. A CRM report or extension flag hides the super-admin
     * section whatever the flag says. Otherwise the section shows only for super admins, and the
     * short-name listener is attached again.
     */
    private void onSuperAdminResult(boolean isSuccess) {
        L.i(TAG, "superAdminSuccess :" + isSuccess);
        UserPreferences.getInstance().setSuperAdmin(UrlManager.getCurrentUserId(),
                isSuccess);
        if (viewModel.isCrmReport() || viewModel.isExtension()) {
            binding.superAdminLayout.setVisibility(View.GONE);
        } else {
            if (isSuccess) {
                binding.superAdminLayout.setVisibility(View.VISIBLE);
                binding.shortNameLayout.setOnClickListener(this);
            } else {
                binding.superAdminLayout.setVisibility(View.GONE);
            }
        }
    }

    private void hideMergeButton(Bundle data) {
        // Hides the merge row whatever the Bundle holds.
        binding.mergeLayout.setVisibility(View.GONE);
    }

    private void onLogoutEnterpriseSuccess(Object restResponse) {
        L.i(TAG, "logoutEnterpriseSuccess: " + restResponse);
        dismissWaitDialog();
        // Only a RestResponse that reports success clears the stored enterprise and contact state
        // and closes the page. Any other object shows the failure toast and the page stays open.
        if (restResponse instanceof RestResponse) {
            if (((RestResponse) restResponse).isSuccess()) {
                EnterprisePreferences.getInstance().clearEnterprise(UrlManager.getCurrentUserId());
                ContactStatePreference.getInstance().clearContactState(
                        UrlManager.getCurrentUserId());
                ToastUtil.show(this, R.string.logout_enterprise_success_tip, 0);
                finish();
            } else {
                ToastUtil.show(this, R.string.logout_enterprise_fail_tip, 0);
            }
        } else {
            ToastUtil.show(this, R.string.logout_enterprise_fail_tip, 0);
        }
    }

    private void onQuitEnterpriseSuccess(Object restResponse) {
        // The response is not inspected. Any message with this code clears the stored enterprise
        // id to "", marks the user as out of the enterprise, and finishes.
        dismissWaitDialog();
        L.i(TAG, "userExistEnterpriseSuccess: " + restResponse);
        EnterprisePreferences.getInstance().setEnterpriseId(UrlManager.getCurrentUserId(),
                "");
        EnterprisePreferences.getInstance().setUserInEnterprise(
                UrlManager.getCurrentUserId(), false);
        ToastUtil.show(this, R.string.quit_enterprise_success, 0);
        finish();
    }

    /**
     * Can receive null when code 5190 carried something other than a RestResponse. The generic
     * rename-failure toast shows either way.
     */
    private void onAlterShortNameFail(Object throwable) {
        L.i(TAG, "alterShortNameFail: " + throwable);
        dismissWaitDialog();
        ToastUtil.show(this, R.string.string_rename_fail, 0);
    }

    private void onEnterpriseInfoFail(Object error) {
        // Only logs, so the views keep the values they had before.
        L.i(TAG, "enterpriseInfoFail: " + error);
    }

    /**
     * The name is written to the view model and preferences only on success. Any other response
     * gets the failure toast.
     */
    private void onAlterEnterpriseSuccess(RestResponse restResponse) {
        // Dismissed before checking the response, so the dialog closes on success and on failure.
        // The saved name is the newEnterpriseName field, not a parameter.
        dismissWaitDialog();
        if (restResponse != null && restResponse.isSuccess()) {
            viewModel.setAccountName(newEnterpriseName);
            EnterprisePreferences.getInstance().setEnterpriseName(
                    UrlManager.getCurrentUserId(), newEnterpriseName);
            ToastUtil.show(this, R.string.alter_success_enterprise, 0);
        } else {
            ToastUtil.show(this, R.string.alter_fail_enterprise, 0);
        }
    }

    /**
     * Parses the same Bundle layout as the quit failure, using a fresh Gson instance. Codes 46001,
     * 46002 and 46003 each get their own toast, and everything else gets the generic rename
     * failure.
     */
    private void onAlterEnterpriseFail(Bundle bundle, Throwable error) {
        dismissWaitDialog();
        EnterpriseError enterpriseError = null;
        if (bundle != null) {
            boolean isJSON = bundle.getBoolean("isJSON");
            String errorMessage = bundle.getString("data");
            L.i(TAG, "alterEnterpriseFail: " + errorMessage);
            if (isJSON) {
                enterpriseError = new Gson().fromJson(errorMessage, EnterpriseError.class);
            }
            if (enterpriseError != null) {
                if (enterpriseError.getErrorCode() == 46001) {
                    ToastUtil.show(this, R.string.name_contain_space, 0);
                } else if (enterpriseError.getErrorCode()
                        == 46002) {
                    ToastUtil.show(this, R.string.name_already_exit, 0);
                } else if (enterpriseError.getErrorCode()
                        == 46003) {
                    ToastUtil.show(this, R.string.string_sample_name_tip, 0);
                } else {
                    ToastUtil.show(this, R.string.alter_fail_enterprise, 0);
                }
            } else {
                ToastUtil.show(this, R.string.alter_fail_enterprise, 0);
            }
        }
        if (error != null) {
            L.i(TAG, "alterEnterpriseFail: " + error.getMessage());
            ToastUtil.show(this, R.string.alter_fail_enterprise, 0);
        }
    }

    /**
     * Seven codes each map to their own toast: 12001, 2016, 48007, 43001, 2014, 2015 and 2017. Any
     * other code, an unparsed body or a Throwable gets the generic logout-failure toast.
     */
    private void onLogoutEnterpriseFail(Bundle data, Throwable error) {
        dismissWaitDialog();
        EnterpriseError enterpriseError = null;
        if (data != null) {
            boolean isJSON = data.getBoolean("isJSON");
            String errorMessage = data.getString("data");
            L.i(TAG, "logoutEnterpriseFail: " + errorMessage);
            if (isJSON) {
                enterpriseError = gson.fromJson(errorMessage, EnterpriseError.class);
            }
            if (enterpriseError != null) {
                if (enterpriseError.getErrorCode() == 12001) {
                    ToastUtil.show(this, R.string.enterprise_no_exist, 0);
                } else if (enterpriseError.getErrorCode() == 2016) {
                    ToastUtil.show(this, R.string.enterprise_from_crm, 0);
                } else if (enterpriseError.getErrorCode() == 48007) {
                    ToastUtil.show(this, R.string.not_match_user_enterprise,
                            0);
                } else if (enterpriseError.getErrorCode() == 43001) {
                    ToastUtil.show(this, R.string.user_isnot_superadmin,
                            0);
                } else if (enterpriseError.getErrorCode() == 2014) {
                    ToastUtil.show(this, R.string.enterprise_has_pay_resource,
                            0);
                } else if (enterpriseError.getErrorCode() == 2015) {
                    ToastUtil.show(this, R.string.enterprise_has_extension, 0);
                } else if (enterpriseError.getErrorCode() == 2017) {
                    ToastUtil.show(this, R.string.enterprise_has_other_user, 0);
                } else {
                    ToastUtil.show(this, R.string.logout_enterprise_fail_tip,
                            0);
                }
            } else {
                ToastUtil.show(this, R.string.logout_enterprise_fail_tip, 0);
            }
        }
        if (error != null) {
            L.i(TAG, "logoutEnterpriseFail: " + error.getMessage());
            ToastUtil.show(this, R.string.logout_enterprise_fail_tip, 0);
        }
    }

    /**
     * Sets the same five labels with either enterprise or unit strings, so callers switch wording
     * with a single flag.
     */
    private void updateTexts(boolean isEnterprise) {
        if (isEnterprise) {
            binding.titleText.setText(getString(R.string.my_enterprise));
            binding.shortNameLabel.setText(
                    getString(R.string.str_enterprise_abbreviation));
            binding.mergeTipText.setText(
                    R.string.string_merge_other_enterprise_tip);
            binding.enterpriseNameLabel.setText(getString(R.string.enterprise_name));
            binding.certifyLabel.setText(getString(R.string.str_enterprise_cetifice));
        } else {
            binding.titleText.setText(getString(R.string.string_my_unit));
            binding.shortNameLabel.setText(getString(R.string.str_unit_abbreviation));
            binding.mergeTipText.setText(R.string.string_merge_other_unit_tip);
            binding.enterpriseNameLabel.setText(getString(R.string.unit_name));
            binding.certifyLabel.setText(getString(R.string.str_unit_cetifice));
        }
    }

    /**
     * The CRM block runs first and hides the certify views. The switch can then show them again:
     * for statuses 2 to 4, or status 5 with a certify state other than 1, a super admin sees them.
     * Status 1 is the only case that can enable the name row, and any other status leaves the
     * views as the CRM block set them.
     */
    private void updateButtonsByState(int status) {
        if (viewModel.isCrmReport()) {
            binding.nameLayout.setEnabled(false);
            binding.nameLayout.setClickable(false);
            binding.certifyLayout.setVisibility(View.GONE);
            binding.certifyFailText.setVisibility(View.GONE);
            binding.certifyStateText.setVisibility(View.GONE);
        }
        switch (status) {
            case 2:
            case 3:
            case 4:
                binding.nameLayout.setEnabled(false);
                binding.nameLayout.setClickable(false);
                if (viewModel.isSuperAdmin()) {
                    binding.certifyStateText.setVisibility(View.VISIBLE);
                    binding.certifyLayout.setVisibility(View.VISIBLE);
                    binding.certifyButton.setVisibility(View.VISIBLE);
                    binding.certifyFailText.setVisibility(View.GONE);
                }
                break;
            case 5:
                // A certify state of 1 shows the failure text and hides the certify row for every
                // role.
                if (viewModel.getCertifyState() == 1) {
                    binding.nameLayout.setEnabled(false);
                    binding.nameLayout.setClickable(false);
                    binding.certifyStateText.setVisibility(View.VISIBLE);
                    binding.certifyLayout.setVisibility(View.GONE);
                    binding.certifyFailText.setVisibility(View.VISIBLE);
                } else {
                    if (viewModel.isSuperAdmin()) {
                        binding.certifyStateText.setVisibility(View.VISIBLE);
                        binding.certifyLayout.setVisibility(View.VISIBLE);
                        binding.certifyButton.setVisibility(View.VISIBLE);
                        binding.certifyFailText.setVisibility(View.GONE);
                        binding.nameLayout.setEnabled(false);
                        binding.nameLayout.setClickable(false);
                    }
                }
                break;
            case 1:
                // A super admin gets the certify row and can rename only when neither the CRM
                // report flag nor the extension flag is set. Users who are not super admins lose
                // both the row and the rename arrow.
                if (viewModel.isSuperAdmin()) {
                    binding.certifyStateText.setVisibility(View.VISIBLE);
                    if (viewModel.isCrmReport() || viewModel.isExtension()) {
                        binding.nameLayout.setEnabled(false);
                        binding.nameLayout.setClickable(false);
                        binding.nameArrow.setVisibility(View.GONE);
                    } else {
                        binding.nameArrow.setVisibility(View.VISIBLE);
                        binding.nameLayout.setEnabled(true);
                        binding.nameLayout.setClickable(true);
                    }
                    binding.certifyLayout.setVisibility(View.VISIBLE);
                    binding.certifyButton.setVisibility(View.VISIBLE);
                } else {
                    binding.nameLayout.setEnabled(false);
                    binding.nameLayout.setClickable(false);
                    binding.nameArrow.setVisibility(View.GONE);
                    binding.certifyLayout.setVisibility(View.GONE);
                    binding.certifyButton.setVisibility(View.GONE);
                }
                binding.certifyFailText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Tapping outside cancels the sheet. Both of its buttons are routed to this activity's
     * onClick.
     */
    private void initBottomDialog() {
        bottomSheetDialog = new ExpandedBottomSheetDialog(this,
                R.style.BottomSheetTransparentDialog);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(this, R.layout.dialog_enterprise, null);
        bottomSheetDialog.setContentView(view);
        operateButton = view.findViewById(R.id.tv_operate_enterprise);
        operateButton.setOnClickListener(this);
        TextView tv_cancel = view.findViewById(R.id.tv_enterprise_cancel);
        tv_cancel.setOnClickListener(this);
    }

    /**
     * The target for code 5052. It does nothing.
     */
    private void onNoop() {

    }

    /**
     * Ignores the Bundle and copies the switch state from the view model again.
     */
    private void onBundleRestored(Bundle bundle) {
        updateCheckSwitch();
    }

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
    }

    /**
     * A static nested class, so it holds no hidden reference to the activity. The activity goes
     * into the SafeHandler constructor and comes back as the first argument of handleMessage.
     */
    private static final class EnterpriseHandler
            extends SafeHandler<MyEnterpriseActivity> {

        private EnterpriseHandler(MyEnterpriseActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(MyEnterpriseActivity activity, Message message) {
            // Messages that arrive while this check fails are dropped, not queued, so none of
            // their handlers run.
            if (!CheckUtil.isForeground(activity, activity.getLocalClassName())) {
                return;
            }
            // Routes each what code to one handler. For the failure codes, a Bundle means a server
            // error body and a Throwable means the call itself failed. Any other object type falls
            // through without a handler.
            switch (message.what) {
                case 5052:
                    activity.onNoop();
                    break;
                case 5053:
                    activity.onBundleRestored((Bundle) message.obj);
                    break;
                case 5061:
                    // Anything other than a RestResponse becomes null, which leaves the merge row
                    // unchanged.
                    if (message.obj instanceof RestResponse) {
                        activity.updateMergeButton((RestResponse) message.obj);
                    } else {
                        activity.updateMergeButton((RestResponse) null);
                    }
                    break;
                case 5062:
                    activity.hideMergeButton((Bundle) message.obj);
                    break;
                case 5108:
                    activity.onExtensionSuccess(message.obj);
                    break;
                case 5109:
                    activity.onExtensionFail(message.obj);
                    break;
                case 5110:
                    activity.onEnterprisePaySuccess(message.obj);
                    break;
                case 5111:
                    activity.onEnterprisePayFail(message.obj);
                    break;
                case 5112:
                    activity.onLogoutEnterpriseSuccess(message.obj);
                    break;
                case 5113:
                    if (message.obj instanceof Bundle) {
                        activity.onLogoutEnterpriseFail((Bundle) message.obj, null);
                    } else if (message.obj instanceof Throwable) {
                        activity.onLogoutEnterpriseFail(null, (Throwable) message.obj);
                    }
                    break;
                case 5114:
                    activity.onQuitEnterpriseSuccess(message.obj);
                    break;
                case 5115:
                    if (message.obj instanceof Bundle) {
                        activity.onQuitEnterpriseFail((Bundle) message.obj, null);
                    } else if (message.obj instanceof Throwable) {
                        activity.onQuitEnterpriseFail(null, (Throwable) message.obj);
                    }
                    break;
                case 5188:
                    // Info replies of any other type are ignored.
                    if (message.obj instanceof EnterpriseInfo) {
                        activity.onEnterpriseInfo((EnterpriseInfo) message.obj);
                    }
                    break;
                case 5189:
                    activity.onEnterpriseInfoFail(message.obj);
                    break;
                case 5190:
                    // A reply that is not a RestResponse is treated as a rename failure.
                    if (message.obj instanceof RestResponse) {
                        activity.onAlterShortNameSuccess((RestResponse) message.obj);
                    } else {
                        activity.onAlterShortNameFail(null);
                    }
                    break;
                case 5191:
                    activity.onAlterShortNameFail(message.obj);
                    break;
                case 5081:
                    // A reply that is not a RestResponse is passed on as null, which shows the
                    // rename-failure toast.
                    if (message.obj instanceof RestResponse) {
                        activity.onAlterEnterpriseSuccess((RestResponse) message.obj);
                    } else {
                        activity.onAlterEnterpriseSuccess((RestResponse) null);
                    }
                    break;
                case 5082:
                    if (message.obj instanceof Bundle) {
                        activity.onAlterEnterpriseFail((Bundle) message.obj, null);
                    } else if (message.obj instanceof Throwable) {
                        activity.onAlterEnterpriseFail(null, (Throwable) message.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
