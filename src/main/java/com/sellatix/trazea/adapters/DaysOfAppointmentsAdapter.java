/*
 * Lists appointment days, each with a weekday-and-date label and a three-column grid of that day's
 * slots drawn by a nested AppointmentsAdapter. The chosen day and slot are stored here.
 * setSelected updates them and rebinds every row, and each bind builds a new nested adapter
 * carrying the current choice, which is how the highlight moves. Slot taps go straight from the
 * nested adapters to the listener given here.
 */
package com.sellatix.trazea.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellatix.trazea.R;
import com.sellatix.trazea.extras.Consts;
import com.sellatix.trazea.models.FreeSlots;

import java.text.SimpleDateFormat;
import java.util.List;

public class DaysOfAppointmentsAdapter extends RecyclerView.Adapter<DaysOfAppointmentsAdapter.ViewHolder> {

    /**
     * Prints the weekday abbreviation in the default locale, then the day, month and year
     * separated by dashes.
     */
    SimpleDateFormat dayFormat = new SimpleDateFormat("EEE dd-MM-yyyy");
    private Context context;
    private LayoutInflater layoutInflater;
    private final List<FreeSlots> items;
    private AppointmentOnClickListener onClickListener;
    /**
     * -1 means nothing is chosen, since no adapter position is negative.
     */
    private int selectedDay = -1;
    private int selectedHour = -1;

    public DaysOfAppointmentsAdapter(Context context, List<FreeSlots> items, AppointmentOnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.items = items;

        this.layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The label uses the same zone as the slot hours, so near midnight a slot and its day are
        // judged in one zone.
        dayFormat.setTimeZone(Consts.TIMEZONE_FOR_UI);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_day_of_appointments, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        FreeSlots freeSlot = items.get(position);
        // The row position is passed as the day, so the nested adapter reports taps with this
        // row's index.
        AppointmentsAdapter appointmentsAdapter = new AppointmentsAdapter(context, freeSlot.getSlots(), position, selectedDay, selectedHour, onClickListener);
        holder.appointmentsRecyclerView.setAdapter(appointmentsAdapter);
        // With three columns, a day of seven slots is laid out in rows of 3, 3 and 1.
        holder.appointmentsRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        holder.setDay(position);
        holder.setFreeSlots(freeSlot);

        holder.dayTextView.setText(dayFormat.format(freeSlot.getDay()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Refresh the view
    public void setSelected(int day, int hour) {
        // notifyDataSetChanged rebinds every day row, which rebuilds all the nested adapters with
        // the new choice.
        this.selectedDay = day;
        this.selectedHour = hour;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.day_text_view)
        TextView dayTextView;
        @BindView(R.id.appointments_recycler_view)
        RecyclerView appointmentsRecyclerView;

        /**
         * These hold the day position and slot list this holder last showed, and are overwritten
         * on each bind.
         */
        private int day;
        private FreeSlots freeSlots;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setFreeSlots(FreeSlots freeSlots) {
            this.freeSlots = freeSlots;
        }
    }
}
