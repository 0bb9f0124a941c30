/*
 * Lists data protection entries as rows, each showing the title and description of the matching
 * list element.
 */
package com.sellatix.trazea.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellatix.trazea.R;
import com.sellatix.trazea.models.DataProtection;

import java.util.List;

public class DataProtectionAdapter extends RecyclerView.Adapter<DataProtectionAdapter.ViewHolder> {

    private Context context;
    private List<DataProtection> dataProtections;
    private LayoutInflater layoutInflater;

    /**
     * The list is kept as given, so later changes the caller makes to it show only once the
     * adapter is notified.
     */
    public DataProtectionAdapter(Context context, List<DataProtection> items) {
        this.context = context;
        dataProtections = items;

        this.layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params, while leaving attachment to the RecyclerView.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_data_protection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions run from 0 to getItemCount() - 1, so this lookup only happens when the list is
        // non-null.
        DataProtection dataProtection = dataProtections.get(position);
        holder.title.setText(dataProtection.getTitle());
        holder.description.setText(dataProtection.getDescription());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to read from it.
        return dataProtections == null ? 0 : dataProtections.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.idp_title)
        TextView title;

        @BindView(R.id.idp_description)
        TextView description;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
