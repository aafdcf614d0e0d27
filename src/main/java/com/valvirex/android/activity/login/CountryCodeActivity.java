/*
 * Shows a searchable list of country calling codes parsed from a string array. When a row is
 * tapped, it stores the chosen code and name in private preferences and returns the code to the
 * caller. onCreate parses the array into countries, fills results, and wires a text watcher that
 * refilters results in place and flips the ObservableField flags the layout binds to. Each row
 * click goes through choose, which saves the choice, sets the result and finishes. The static
 * getters read the same preferences file, so other screens can read the last choice without
 * starting this activity.
 */
package com.valvirex.android.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.databinding.ActivityCountryCodeBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks the country calling code from R.array.CountryCodes ("+86,China"), with a search. The
 * choice is stored, and returned as extra "country_code_param_key": the code without "+".
 */
public class CountryCodeActivity extends AppCompatActivity {

    /**
     * The preference file and its two keys are shared by choose and the static getters, so
     * renaming any of them loses earlier saved choices.
     */
    private static final String PREFS = "country_code";
    private static final String KEY_CODE = "code";
    private static final String KEY_NAME = "name";
    public static final String EXTRA_COUNTRY_CODE = "country_code_param_key";

    /**
     * The layout reads these through binding.setActivity(this); the text watcher sets the last
     * three, while searchFocus keeps its initial true here.
     */
    public final ObservableField<Boolean> searchFocus = new ObservableField<>(true);
    public final ObservableField<Boolean> hintVisible = new ObservableField<>(true);
    public final ObservableField<Boolean> clearVisible = new ObservableField<>(false);
    public final ObservableField<Boolean> emptyVisible = new ObservableField<>(false);

    /**
     * Each entry is {code without "+", name}, filled once in onCreate in array order.
     */
    private final List<String[]> countries = new ArrayList<>();
    /**
     * Filtered subset of countries; the adapter holds this same list object, so it is cleared and
     * refilled in place, never replaced.
     */
    private final List<String[]> results = new ArrayList<>();

    /** The stored code without "+", or null when none was chosen (the screens then take 86). */
    public static String getCountryCode(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CODE, null);
    }

    /**
     * Returns the same value as getCountryCode, including null when nothing is stored.
     */
    public static String getSavedCountryCode(Context context) {
        return getCountryCode(context);
    }

    /**
     * Unlike getCountryCode, a missing name comes back as an empty string, not null.
     */
    public static String getCountryName(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_NAME, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCountryCodeBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_country_code);
        binding.setActivity(this);
        for (String item : getResources().getStringArray(R.array.CountryCodes)) {
            // Each entry must contain a comma or parts[1] throws; "+86,China" becomes {"86",
            // "China"}, and a name holding a further comma is cut at it.
            String[] parts = item.split(",");
            countries.add(new String[]{parts[0].trim().replace("+", ""), parts[1].trim()});
        }
        binding.countryList.setLayoutManager(new LinearLayoutManager(this));
        // The search field keeps its focus, so the binding shows the country list: it lists what
        // the search finds, all countries while nothing is typed.
        results.addAll(countries);
        CountryAdapter resultAdapter = new CountryAdapter(results);
        binding.countryList.setAdapter(resultAdapter);
        binding.resultList.setLayoutManager(new LinearLayoutManager(this));
        binding.resultList.setAdapter(new CountryAdapter(countries));
        // The binding's names are not its views': clearButton is the title bar's image_back_close,
        // searchLayout the clear mark that shows while a search is typed.
        binding.clearButton.setOnClickListener(v -> finish());
        binding.searchLayout.setOnClickListener(v -> binding.searchInput.setText(""));
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed and lowercased with Locale.ROOT, so matching does not depend on the
                // device locale.
                String key = s.toString().trim().toLowerCase(Locale.ROOT);
                results.clear();
                for (String[] country : countries) {
                    // A name matches anywhere, a code only as a prefix: key "8" keeps codes 86 and
                    // 852, and since stored codes lack "+", a key like "+86" can match by name
                    // only.
                    if (key.isEmpty() || country[1].toLowerCase(Locale.ROOT).contains(key) || country[0].startsWith(key)) {
                        results.add(country);
                    }
                }
                // Must follow the refill, because the adapter reads results directly.
                resultAdapter.notifyDataSetChanged();
                hintVisible.set(key.isEmpty());
                clearVisible.set(!key.isEmpty());
                // The empty notice shows only for a typed key with no hits; an empty key always
                // lists every country.
                emptyVisible.set(!key.isEmpty() && results.isEmpty());
            }
        });
    }

    private void choose(String[] country) {
        SharedPreferences.Editor editor = getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        // apply writes to disk asynchronously, but the getters can read the new values at once.
        editor.putString(KEY_CODE, country[0]).putString(KEY_NAME, country[1]).apply();
        // The result is set before finish so the caller receives RESULT_OK with the bare code, for
        // example "86".
        setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_COUNTRY_CODE, country[0]));
        finish();
    }

    private class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String[]> items;

        CountryAdapter(List<String[]> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row, whose
            // root is a TextView as the cast in onBindViewHolder expects.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String[] country = items.get(position);
            ((TextView) holder.itemView).setText(country[1] + "  +" + country[0]);
            // Set on every bind because holders are recycled; the listener captures this
            // position's entry, shown as for example "China  +86".
            holder.itemView.setOnClickListener(v -> choose(country));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
