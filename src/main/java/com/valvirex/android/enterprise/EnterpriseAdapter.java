/*
 * Binds a list of company responses to a RecyclerView in which each row shows one company name,
 * styled against the current search keyword, and reports taps on that name to a registered
 * listener. The owner supplies data through setCompanies and setKeyword and must notify the
 * adapter itself, because neither setter redraws anything. onCreateViewHolder inflates the row
 * layout into an EnterpriseViewHolder, and onBindViewHolder hands it to bindItem, which reads the
 * name, attaches the click handler and sets the styled text.
 */
package com.valvirex.android.enterprise;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.rest.model.contact.CompanyResponse;
import com.valvirex.android.utils.KeywordUtil;

import java.util.List;

public class EnterpriseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Must be set through setCompanies before the list is laid out, because getItemCount reads its
     * size directly.
     */
    private List<CompanyResponse> companies;
    private ItemClickListener clickListener;
    private String keyword;

    public EnterpriseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.enterprise_list_item, parent, false);
        EnterpriseViewHolder viewHolder = new EnterpriseViewHolder(view, context);
        return viewHolder;
    }

    public void setCompanies(List<CompanyResponse> companies) {
        this.companies = companies;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates EnterpriseViewHolder, so this check passes for
        // every holder this adapter binds.
        if (holder instanceof EnterpriseViewHolder) {
            bindItem((EnterpriseViewHolder) holder, position);
        }
    }

    private void bindItem(EnterpriseViewHolder viewHolder, int position) {
        String name = companies.get(position).getName();
        // The lambda captures the position as bound and the name read above, but reads
        // clickListener only at tap time, so a listener registered after binding still receives
        // the call.
        View.OnClickListener onClickListener = v -> {
            if (clickListener != null) {
                clickListener.onItemClick(position, name);
            }
        };
        viewHolder.nameView.setOnClickListener(onClickListener);
        // 设置搜索关键词
        SpannableString spannableString = KeywordUtil.matcherSearchTitle(
                context.getResources().getColor(R.color.jalrovik_blue), name, keyword);
        viewHolder.nameView.setText(spannableString);
    }


    @Override
    public int getItemCount() {
        return companies.size();
    }

    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses a
        // holder created for one position at another.
        return position;
    }


    public interface ItemClickListener {
        void onItemClick(int position, String name);
    }

    class EnterpriseViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private TextView nameView;

        public EnterpriseViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            nameView = itemView.findViewById(R.id.tv_enterprise_name);
        }
    }

}
