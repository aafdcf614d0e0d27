/*
 * Lets the user review a list of contacts handed in through the intent, check or uncheck each one
 * or all at once, add more through a picker activity or by looking up a typed number online, and
 * return only the checked ones. The working list lives in selectedContacts. Handlers that change
 * the selection write into that list, push it back into ContactAdapter, and refresh the count
 * label and the check-all box. onCreate reads the extras and normalizes names before initView
 * hands the list to the adapter, and initView runs after setContentView because it looks views up
 * by id. Save strips unchecked entries, formats names and returns the list under the same extra
 * key it was read from, while cancel returns RESULT_CANCELED with no data.
 */
package com.valvirex.android.contact.activity;

import com.jalrovik.net.util.StringUtils;
import unnamed.JsonUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.utils.NameUtils;
import android.utils.PixelUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.remote.IServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.adapter.ContactAdapter;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.observer.ApiObserver;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.jalrovik.rtc.internal.model.RemoteType;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import com.jakewharton.rxbinding4.widget.RxTextView;

import retrofit2.HttpException;

public class ContactSelectedActivity extends BaseMobileActivity {

    public static final String EXTRA_TITLE = "title";
    /**
     * Request code for the picker launched from addContactLayout; onActivityResult acts only when
     * this code comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE_SELECT_CONTACT = 100;
    private final static String TAG = ContactSelectedActivity.class.getSimpleName();
    private EditText numberEdit;
    private ImageView clearButton;
    private RecyclerView recyclerView;
    private CheckBox checkAll;

    private ContactAdapter contactAdapter;

    private RelativeLayout addContactLayout;
    private RelativeLayout allLayout;
    private RelativeLayout contactLayout;
    private TextView selectedCountText;
    private Button addButton;
    /**
     * Read from the "selected_contact_from" extra and forwarded unchanged to the picker; nothing
     * else here reads it.
     */
    private String selectedFrom;
    /**
     * onCreate replaces this initial list with the intent extra, which may be null until initView
     * substitutes an empty list.
     */
    private ArrayList<AddMoreDataModel> selectedContacts = new ArrayList<>();

    private DatabaseAccessor databaseAccessor = new DatabaseAccessor();
    /**
     * Trimmed text captured when Add is pressed; the lookup callback reads it later to choose the
     * error toast and, in the isBruce case, the device id.
     */
    private String inputNumber;
    /**
     * First entry of the list passed in, taken after name normalization; onActivityResult puts it
     * back if the picker's result lacks its device id.
     */
    private AddMoreDataModel defaultContact;

    /**
     * Reports one online lookup: founded false comes with a null deviceInfo, founded true with the
     * parsed response.
     */
    private interface LookupCallback {
        void onResult(boolean founded, SearchDeviceInfo deviceInfo);
    }

    private void initView() {
        addContactLayout = findViewById(R.id.rela_add_contact);
        numberEdit = findViewById(R.id.et_number);
        clearButton = findViewById(R.id.iv_clear);
        addButton = findViewById(R.id.bt_add);
        checkAll = findViewById(R.id.check_all);
        recyclerView = findViewById(R.id.recycle_select_contact);
        selectedCountText = findViewById(R.id.tv_select_number);
        allLayout = findViewById(R.id.rela_all);
        contactLayout = findViewById(R.id.rela_contact);

        // Add and the clear icon follow the field's text: any non-empty text, even only spaces,
        // enables Add, because trimming happens only on click.
        RxTextView.textChanges(numberEdit).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<CharSequence>) charSequence -> {
                    if (charSequence.toString().length() > 0) {
                        clearButton.setVisibility(View.VISIBLE);
                        addButton.setEnabled(true);
                        addButton.setTextColor(getResources().getColor(R.color.jalrovik_blue));
                    } else {
                        clearButton.setVisibility(View.GONE);
                        addButton.setEnabled(false);
                        addButton.setTextColor(getResources().getColor(R.color.jalrovik_blue_30));
                    }
                });

        contactAdapter = new ContactAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The intent extra can be absent, leaving null here; an empty list keeps the unguarded
        // loops in the click handlers from hitting null.
        if (selectedContacts == null) {
            selectedContacts = new ArrayList<>();
        }
        contactAdapter.setData(selectedContacts);
        recyclerView.setAdapter(contactAdapter);
    }

    /**
     * Normalizes each passed-in display name with an empty second argument and remembers the first
     * contact as defaultContact; a null or empty list leaves defaultContact null.
     */
    private void initSelectedList() {
        if (selectedContacts != null && selectedContacts.size() > 0) {
            for (AddMoreDataModel model : selectedContacts) {
                model.setDisplayName(NameUtils.normalize(model.getDisplayName(), ""));
            }
            defaultContact = selectedContacts.get(0);
        }
    }

    /**
     * Called only on save, so names stay in their normalized form while editing and go back
     * through NameUtils.format.
     */
    private void formatNames() {
        if (selectedContacts != null && selectedContacts.size() > 0) {
            for (AddMoreDataModel model : selectedContacts) {
                model.setDisplayName(NameUtils.format(model.getDisplayName()));
            }
        }
    }

    /**
     * Collects unchecked entries first and removes them afterwards, so the list is not changed
     * while being indexed. The same list object is changed in place and returned; for example
     * three contacts with only the second unchecked leave two. removeAll matches entries by the
     * model's equals.
     */
    private ArrayList<AddMoreDataModel> removeUnselected() {
        List<AddMoreDataModel> unselected = new ArrayList<>();
        if (selectedContacts != null && selectedContacts.size() > 0) {
            for (int i = 0; i < selectedContacts.size(); i++) {
                if (!selectedContacts.get(i).isSelected()) {
                    unselected.add(selectedContacts.get(i));
                }
            }
            selectedContacts.removeAll(unselected);
        }
        return selectedContacts;
    }

    /**
     * True only when the list is non-empty and every entry is selected; the loop stops at the
     * first unselected one. For [on, on] it returns true, for [on, off] false, and for an empty or
     * null list false, so check-all stays unchecked when nothing is listed.
     */
    private boolean isAllSelected() {
        boolean flag = false;
        if (selectedContacts != null && selectedContacts.size() > 0) {
            for (AddMoreDataModel model : selectedContacts) {
                if (model.isSelected()) {
                    flag = true;
                } else {
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Counts checked entries and passes the count as a string into the label's format resource; a
     * null or empty list shows 0.
     */
    private void updateSelectedCount() {
        int number = 0;
        if (selectedContacts != null && selectedContacts.size() > 0) {
            for (AddMoreDataModel model : selectedContacts) {
                if (model.isSelected()) {
                    number += 1;
                }
            }
        }
        selectedCountText.setText(getString(R.string.string_has_selected_contact_number, String.valueOf(number)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled pickers leave the list untouched.
        if (requestCode == REQUEST_CODE_SELECT_CONTACT && resultCode == RESULT_OK) {
            L.i(TAG, "on select contact ok");
            // The picker answers with its whole list under the same key this activity sent, so the
            // result replaces the current list instead of adding to it.
            List<AddMoreDataModel> results = data.getParcelableArrayListExtra("selected_contact_result");
            List<AddMoreDataModel> addMoreDataModels = new ArrayList<>();
            for (AddMoreDataModel model : results) {
                if (results.size() >= selectedContacts.size()) {
                    if (!selectedContacts.contains(model)) {
                        model.setDisplayName(model.getDisplayName());
                    }
                } else {
                    model.setDisplayName(model.getDisplayName());
                }
                addMoreDataModels.add(model);
            }
            // Clearing and refilling keeps the same list object that the click handlers work on.
            selectedContacts.clear();
            selectedContacts.addAll(addMoreDataModels);

            // Keep the first contact passed in, re-adding it if it was dropped from the selection
            boolean isRestDefault = false;
            if (defaultContact != null && selectedContacts != null) {
                if (selectedContacts.size() > 0) {
                    for (AddMoreDataModel model : selectedContacts) {
                        if (model.getDeviceId() == defaultContact.getDeviceId()) {
                            isRestDefault = true;
                            break;
                        } else {
                            isRestDefault = false;
                        }
                    }
                }
            }
            // A missing default is appended at the end, not restored to the first position; for
            // example a result of [B, C] with default A becomes [B, C, A].
            if (!isRestDefault && defaultContact != null) {
                selectedContacts.add(defaultContact);
            }
            contactAdapter.setData(selectedContacts);
            contactAdapter.refresh();
            updateSelectedCount();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature has to be called before content is added to the window, so it precedes
        // setContentView below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // On Android M and later the light-status-bar flag gives dark icons on the white bar; the
        // older branch only sets the white color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏背景色
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // May be null if the caller passed no list; initView replaces null with an empty list.
        selectedContacts = intent.getParcelableArrayListExtra("selected_contact_result");
        initSelectedList();
        String title = intent.getStringExtra(EXTRA_TITLE);
        selectedFrom = intent.getStringExtra("selected_contact_from");
        // Views exist only after this, so initView and all listeners below must follow it.
        setContentView(R.layout.layout_select_contacts);
        initView();
        hideKeyboard(ContactSelectedActivity.this);
        if (title != null) {
            TextView titleView = findViewById(R.id.title);
            titleView.setText(title);
        }

        addContactLayout.setOnClickListener(v -> {
            // Sends the current list, checked and unchecked entries alike, so the picker starts
            // from it; its reply arrives in onActivityResult.
            Intent pickerIntent = new Intent(ContactSelectedActivity.this, ContactSelectActivity.class);
            pickerIntent.putExtra("selected_contact_from", selectedFrom);
            pickerIntent.putParcelableArrayListExtra("selected_contact_result", selectedContacts);
            startActivityForResult(pickerIntent, REQUEST_CODE_SELECT_CONTACT);
        });

        numberEdit.setOnClickListener(v -> numberEdit.setCursorVisible(true));

        findViewById(R.id.tv_save).setOnClickListener(v -> {
            // Unchecked contacts are dropped only here; until save they stay listed so they can be
            // checked again.
            selectedContacts = removeUnselected();
            L.i(TAG, "selectContactList: " + selectedContacts);
            formatNames();
            Intent resultIntent = new Intent();
            resultIntent.putParcelableArrayListExtra("selected_contact_result", selectedContacts);
            setResult(RESULT_OK, resultIntent);
            finish();
        });

        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // No list is sent back on cancel, and the working list is emptied before finishing.
            setResult(RESULT_CANCELED);
            selectedContacts.clear();
            finish();
        });

        // Initial check-all state, taken from the selection that was passed in.
        checkAll.setChecked(isAllSelected());

        // A CheckBox has already toggled itself when onClick runs, so isChecked is the new state
        // and every entry is set to match it.
        checkAll.setOnClickListener(v -> {
            if (checkAll.isChecked()) {
                for (AddMoreDataModel model : selectedContacts) {
                    model.setSelected(true);
                }
            } else {
                for (AddMoreDataModel model : selectedContacts) {
                    model.setSelected(false);
                }
            }
            contactAdapter.setData(selectedContacts);
            contactAdapter.refresh();
            updateSelectedCount();
        });

        // Clicking the surrounding row does not toggle the CheckBox, so its current state is the
        // old one and both the entries and the box are flipped.
        allLayout.setOnClickListener(v -> {
            if (checkAll.isChecked()) {
                for (AddMoreDataModel model : selectedContacts) {
                    model.setSelected(false);
                }
                checkAll.setChecked(false);
            } else {
                for (AddMoreDataModel model : selectedContacts) {
                    model.setSelected(true);
                }
                checkAll.setChecked(true);
            }
            contactAdapter.setData(selectedContacts);
            contactAdapter.refresh();
            updateSelectedCount();
        });

        contactAdapter.setOnItemCheckListener(new ContactAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(AddMoreDataModel contact, int position) {
                // Finds the first entry whose dial number compares with == to the checked
                // contact's, copies its selected flag and stops; with no match nothing is
                // refreshed.
                for (int i = 0; i < selectedContacts.size(); i++) {
                    //判断构造的数据中是否有相同的
                    if (contact.getDialNumber() == selectedContacts.get(i).getDialNumber()) {
                        selectedContacts.get(i).setSelected(contact.isSelected());
                        contactAdapter.setData(selectedContacts);
                        contactAdapter.refresh();
                        updateSelectedCount();
                        break;
                    }
                }
                // Check-all is resynced after every item click, matched or not.
                checkAll.setChecked(isAllSelected());
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberEdit.setText("");
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(ContactSelectedActivity.this);
                // Trimmed once and stored in the field, because the lookup answers later and this
                // same text decides the toast or the device id.
                inputNumber = numberEdit.getText().toString().trim();
                checkNumber(inputNumber, new LookupCallback() {
                    @Override
                    public void onResult(boolean founded, SearchDeviceInfo deviceInfo) {
                        // Re-posts the result onto the main thread before any view is touched.
                        Observable.just(founded)
                                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe((Consumer<Boolean>) aBoolean -> {
                                    if (!aBoolean) {
                                        // The message depends on StringUtils.isEmail(inputNumber), the
                                        // same check checkNumber applies to the URL.
                                        if (StringUtils.isEmail(inputNumber)) {
                                            ToastUtil.show(ContactSelectedActivity.this, getString(R.string.jalrovik_select_contact_invalidnumber), 1);
                                        } else {
                                            L.i(TAG, "this is not an available number, number = " + inputNumber);
                                            ToastUtil.show(ContactSelectedActivity.this, getString(R.string.jalrovik_select_contact_not_found), 1);
                                        }
                                    } else {
                                        AddMoreDataModel model = new AddMoreDataModel();
                                        model.setSelected(true);
                                        // Long.parseLong throws NumberFormatException on a
                                        // non-numeric id.
                                        model.setDeviceId(Long.parseLong(deviceInfo.getId()));
                                        model.setDisplayName(deviceInfo.getDisplayName());
                                        model.setDialNumber(deviceInfo.getNumber());
                                        model.setDeviceType(deviceInfo.getType());
                                        model.setPictureUrl(deviceInfo.getPictureUrl());
                                        // For types where RemoteType.isBruce holds, the id from
                                        // the response is replaced by the typed input through
                                        // PixelUtils.toLong, with -1 as its second argument.
                                        if (RemoteType.isBruce(deviceInfo.getType())) {
                                            model.setDeviceId(PixelUtils.toLong(inputNumber, -1));
                                        }
                                        // Duplicates are matched by device id; the field is
                                        // cleared only when a contact is actually added, so after
                                        // a duplicate the typed text stays for editing.
                                        if (!containsDevice(model, selectedContacts)) {
                                            selectedContacts.add(model);
                                            numberEdit.setText("");
                                        } else {
                                            ToastUtil.show(ContactSelectedActivity.this, getString(R.string.jalrovik_select_contact_has_added), 1);
                                        }
                                        contactAdapter.setData(selectedContacts);
                                        contactAdapter.refresh();
                                        updateSelectedCount();
                                        checkAll.setChecked(isAllSelected());
                                        if (selectedContacts != null && selectedContacts.size() > 0) {
                                            contactLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            contactLayout.setVisibility(View.GONE);
                                        }
                                    }
                                });
                    }
                });
            }
        });
        // Sets the count label for the passed-in list before any interaction.
        updateSelectedCount();
    }

    @Override
    protected void onDestroy() {
        // The focus check comes first because hiding the keyboard needs the focused view's window
        // token.
        if (getCurrentFocus() != null) {
            // 隐藏软键盘
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the list section when there is nothing to show; this runs on each resume,
        // including the return from the picker after onActivityResult.
        if (selectedContacts != null && selectedContacts.size() > 0) {
            contactLayout.setVisibility(View.VISIBLE);
        } else {
            contactLayout.setVisibility(View.GONE);
        }

        checkAll.setChecked(isAllSelected());
    }

    @Override
    protected void onViewAndServiceReady(IServiceAidl serviceAidl) {
        super.onViewAndServiceReady(serviceAidl);
        // The returned id is not kept; a RemoteException is printed and not rethrown.
        try {
            this.getAIDLService().getCurrentUser().getId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback gets false on an exception or HTTP error. It gets true only when
     * isJson is set and the type is not CONFNO. Any other response never calls back, so
     * no contact is added and no toast is shown.
     */
    private void checkNumber(String number, final LookupCallback callback) {
        // The search URL is built from the trimmed number passed by the Add handler.
        String searchUrl = UrlManager.getInstance().searchDeviceUrl(number);
        // The URL is decoded only when StringUtils.isEmail(number) holds. The add handler uses the same
        // check to pick its error message.
        if (StringUtils.isEmail(number)) {
            searchUrl = URLDecoder.decode(searchUrl);
        }
        // The query runs on the io scheduler and every callback below is delivered on the main
        // thread.
        ContactManager.getInstance().queryContactOnline(searchUrl).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<Object>("checkNumber") {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                callback.onResult(false, null);
            }

            @Override
            public void onHttpError(HttpException e, String errorMsg, boolean isJson) {
                super.onHttpError(e, errorMsg, isJson);
                callback.onResult(false, null);
            }

            @Override
            public void onNext(Object t, boolean isJson) {
                super.onNext(t, isJson);

                if (isJson) {
                    // The untyped response is turned into SearchDeviceInfo by serializing it back
                    // to JSON and parsing it, then its picture URL is replaced with the one stored
                    // locally for the parsed id; that database read happens on the main thread.
                    SearchDeviceInfo info = JsonUtils.fromJson(JsonUtils.toJson(t), SearchDeviceInfo.class);
                    info.setPictureUrl(databaseAccessor.getUserPicture(Long.parseLong(info.getId())));
                    if (info.getType() != RemoteType.CONFNO.getValue()) {
                        callback.onResult(true, info);
                    }
                }
            }

            @Override
            public void sendMessage() {
                super.sendMessage();
            }
        });
    }

    /**
     * This holds the search response after conversion by JsonUtils. type is compared against
     * RemoteType values, and id must parse as a long.
     */
    public static class SearchDeviceInfo implements Serializable {

        private String deviceSN;
        private String displayName;
        private String id;
        private String number;
        /**
         * Overwritten in checkNumber with the locally stored picture for the id, so a value from
         * the response never reaches the callback.
         */
        private String pictureUrl;
        private int type;

        public String getDeviceSN() {
            return deviceSN;
        }

        public void setDeviceSN(String deviceSN) {
            this.deviceSN = deviceSN;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Linear scan that compares device ids only, ignoring names and dial numbers; a null or empty
     * list counts as not present.
     */
    private boolean containsDevice(AddMoreDataModel device, List<AddMoreDataModel> list) {
        if (list == null || list.size() <= 0) {
            return false;
        }
        for (AddMoreDataModel one : list) {
            if (device.getDeviceId() == one.getDeviceId()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Uses this activity's input method service but the given activity's focused view, and does
     * nothing when no view has focus or the service is not active.
     */
    public void hideKeyboard(Activity context) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && inputMethodManager.isActive() && context.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);

        }
    }
}
