/*
 * Shows one day's appointment slots as tappable tiles, each labelled with its start time in the UI
 * time zone. Each tile is coloured as selected, available or unavailable. The selection is fixed
 * at construction, so a new adapter must be built to move the highlight. Taps on tiles that still
 * have free places are reported to the listener with this adapter's day and the tile's position.
 */
package com.sellatix.trazea.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellatix.trazea.R;
import com.sellatix.trazea.extras.Consts;
import com.sellatix.trazea.extras.Utils;
import com.sellatix.trazea.models.Slot;

import java.util.List;
import java.util.TimeZone;

public class AppointmentsAdapter extends RecyclerView.Adapter<AppointmentsAdapter.ViewHolder> {

    private final List<Slot> slots;
    /**
     * Position of this day in the outer day list. It is compared with selectedDay and passed back
     * on taps.
     */
    private final int day;
    private final int selectedDay;
    /**
     * Index of the chosen slot within the chosen day, not a clock hour. The day list passes -1
     * when nothing is chosen, which matches no position.
     */
    private final int selectedHour;
    private Context context;
    private LayoutInflater layoutInflater;
    private AppointmentOnClickListener onClickListener;

    public AppointmentsAdapter(Context context, List<Slot> slots, int day, int selectedDay, int selectedHour, AppointmentOnClickListener onClickListener) {
        this.context = context;
        this.day = day;
        this.slots = slots;
        this.selectedDay = selectedDay;
        this.selectedHour = selectedHour;
        this.onClickListener = onClickListener;

        this.layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_appointment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Slot slot = slots.get(position);

        // Chosen day & hour
        if (selectedDay == day && selectedHour == position) {
            // The selection check runs first, so the chosen tile is drawn as selected even if its
            // count of free places is zero. For example, selectedDay 2 and selectedHour 4
            // highlight only position 4, and only in the adapter whose day is 2.
            holder.container.setBackgroundResource(R.drawable.bg_selected_appointment);
            holder.hourTextView.setTextColor(ContextCompat.getColor(context, R.color.white_ffffff));
        } // Appointment available
        else if (slot.getNumberOfSlotsAvailable() > 0) {
            holder.container.setBackgroundResource(R.drawable.bg_available_appointment);
            holder.hourTextView.setTextColor(ContextCompat.getColor(context, R.color.blue_4F91FF));
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_unavailable_appointment);
            holder.hourTextView.setTextColor(ContextCompat.getColor(context, R.color.red_eb5757));
        }

        // The listener is set again on every bind because holders are recycled between positions.
        // Tiles with no free places ignore taps.
        holder.container.setOnClickListener(view -> {
            if (slot.getNumberOfSlotsAvailable() > 0) {
                onClickListener.onClick(day, position);
            }
        });

        // The start, on its day, is read as UTC and shown in the UI zone; for example, 08:30:00
        // becomes 10:30 on a day when the zone is at UTC+2.
        String hour = Utils.getFormattedDate(slot.getStartDate(), Utils.UTC_FORMAT, "HH:mm", TimeZone.getTimeZone("UTC"), Consts.TIMEZONE_FOR_UI);
        holder.hourTextView.setText(hour);
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container)
        View container;
        @BindView(R.id.hour_text_view)
        TextView hourTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
