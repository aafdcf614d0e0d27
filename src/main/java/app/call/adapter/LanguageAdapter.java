/*
 * RecyclerView adapter for choosing an interpretation language with radio buttons. setLanguages
 * puts a built-in "close" entry with ID -1 at position 0, ahead of the given list. Each row shows
 * a flag looked up by English name (none at position 0), a Chinese or English label picked by the
 * system locale, and the entry's selected state. A click calls selectItem, which marks exactly one
 * entry selected and rebinds every row. Binding a selected row calls the listener, so it fires on
 * every rebind of that row, not only on clicks.
 */
package app.call.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.dalralia.call.bean.MeetingLanguage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> implements View.OnClickListener {


  private Context context;
  private List<MeetingLanguage.Language> languages;
  private OnLanguageSelectedListener listener;
  /**
   * Keys are English names matched against getEn_US; they are filled only in the constructor.
   */
  private Map<String, Integer> flagResources;

  public LanguageAdapter(Context context) {
    this.context = context;
    this.flagResources = new HashMap<>();
    this.flagResources.put("Chinese", R.drawable.flag_chinese);
    this.flagResources.put("English", R.drawable.flag_english);
    this.flagResources.put("Japanese", R.drawable.flag_japanese);
    this.flagResources.put("Arabic", R.drawable.flag_arabic);
    this.flagResources.put("French", R.drawable.flag_french);
    this.flagResources.put("Korean", R.drawable.flag_korean);
    this.flagResources.put("German", R.drawable.flag_german);
    this.flagResources.put("Italian", R.drawable.flag_italian);
    this.flagResources.put("Russian", R.drawable.flag_russian);
    this.flagResources.put("Spanish", R.drawable.flag_spanish);
    // The list is created once and later only cleared and refilled, never replaced.
    this.languages = new ArrayList<>();
  }


  @Override
  public void onBindViewHolder(@NonNull LanguageAdapter.LanguageViewHolder holder, int position) {
    MeetingLanguage.Language language = languages.get(position);
    // 设置语言旗帜图标
    if (position == 0) {
      // Position 0 holds the "close" entry from setLanguages, which has no flag.
      holder.radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    } else {
      if (flagResources.containsKey(language.getEn_US())) {
        holder.radioButton.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(flagResources.get(language.getEn_US())), null, null, null);
      } else {
        holder.radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      }
    }

    // Only the locale's language code is checked, so any locale whose language code ends in "zh"
    // gets the Chinese label.
    String language2 = context.getResources().getConfiguration().locale.getLanguage();
    //判断系统语言
    if (language2 != null && language2.endsWith("zh")) {//中文语言
      holder.radioButton.setText(language.getZh_CN());
    } else {//其他语言
      holder.radioButton.setText(language.getEn_US());
    }
    holder.radioButton.setChecked(language.isSelected());
    // The bound position is stored as the tag and read back in onClick. It stays accurate because
    // selectItem rebinds every row.
    holder.radioButton.setTag(position);
    holder.radioButton.setOnClickListener(this);

    // This runs during binding, so the same selection can be reported again each time that row is
    // rebound, e.g. after selectItem or while scrolling.
    if (listener != null && language.isSelected()) {
      listener.onLanguageSelected(language, position);
    }
  }

  public MeetingLanguage.Language getLanguage(int position) {
    // Positions past the end return null instead of throwing.
    if (languages != null && languages.size() > position) {
      return languages.get(position);
    }
    return null;
  }

  public void selectItem(int position) {
    // Exactly one entry ends up selected; a position outside the list clears them all.
    for (int i = 0; i < languages.size(); i++) {
      MeetingLanguage.Language language = languages.get(i);
      if (i == position) {
        language.setSelected(true);
      } else {
        language.setSelected(false);
      }
    }
    // Rebinding every row refreshes the radio checks and, through onBindViewHolder, reports the
    // new selection.
    notifyDataSetChanged();
  }

  @Override
  public void onClick(View view) {
    int position = (Integer) view.getTag();
    selectItem(position);
  }

  @Override
  @NonNull
  public LanguageAdapter.LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    LayoutInflater inflater = LayoutInflater.from(context);
    View itemView = inflater.inflate(R.layout.layout_language_select_item, parent, false);
    return new LanguageViewHolder(itemView);
  }

  @Override
  public int getItemCount() {
    return languages != null ? languages.size() : 0;
  }

  public void clear() {
    languages.clear();
    // The flag map is filled only in the constructor, so after clear no row shows a flag.
    flagResources.clear();
  }

  /**
   * Matches by ID. When no entry matches it returns 0, which is also the "close" entry's index.
   */
  public int indexOfLanguage(MeetingLanguage.Language language) {
    if (languages != null && languages.size() > 0) {
      for (int index = 0; index < languages.size(); index++) {
        MeetingLanguage.Language lang = languages.get(index);
        if (lang.getId() == language.getId()) {
          return index;
        }
      }
    }
    return 0;
  }

  public boolean containsLanguage(MeetingLanguage.Language language) {
    if (languages != null && languages.size() > 0) {
      for (MeetingLanguage.Language lang : languages) {
        if (lang.getId() == language.getId()) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Does not notify the adapter, so the caller must refresh the view. A null list leaves it empty
   * with no "close" entry either.
   */
  public void setLanguages(List<MeetingLanguage.Language> list) {
    if (list != null) {
      languages.clear();
      MeetingLanguage.Language language = new MeetingLanguage.Language();
      language.setId(-1);
      language.setZh_CN(context.getString(R.string.str_close_translator_trannel));
      language.setEn_US(context.getString(R.string.str_close_translator_trannel));
      languages.add(language);
      languages.addAll(list);
    } else {
      languages.clear();
    }
  }

  public void setOnLanguageSelectedListener(LanguageAdapter.OnLanguageSelectedListener listener) {
    this.listener = listener;
  }

  /**
   * Holds the single radio button that shows a row's label, flag and checked state.
   */
  static class LanguageViewHolder extends RecyclerView.ViewHolder {

    RadioButton radioButton;

    public LanguageViewHolder(View view) {
      super(view);
      radioButton = view.findViewById(R.id.rbLanguage);
    }
  }

  public interface OnLanguageSelectedListener {
    void onLanguageSelected(MeetingLanguage.Language language, int position);
  }

}
