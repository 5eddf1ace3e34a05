// Stand-in for the date-time picker library that the signup form uses (no registry serves it):
// only the builder calls the app makes, shown with Android's own DatePickerDialog.
package datepicker;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;

public class DateTimePickerDialog {

    public interface Listener {
        void onDateSelected(Date date);
    }

    private final DatePickerDialog dialog;

    private DateTimePickerDialog(Builder builder) {
        Calendar start = Calendar.getInstance();
        if (builder.defaultDate != null) {
            start.setTime(builder.defaultDate);
        }
        dialog = new DatePickerDialog(builder.context, (view, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(year, month, day);
            if (builder.listener != null) {
                builder.listener.onDateSelected(chosen.getTime());
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        if (builder.maxDate != null) {
            dialog.getDatePicker().setMaxDate(builder.maxDate.getTime());
        }
    }

    public void display() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private Date defaultDate;
        private Date maxDate;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Presentation choices of the library; Android's dialog keeps its own look. */
        public Builder bottomSheet() {
            return this;
        }

        public Builder curved() {
            return this;
        }

        public Builder mainColor(int color) {
            return this;
        }

        /**
         * These display flags are ignored here, unlike the library, whose flags choose the fields
         * it shows. Android's DatePickerDialog always shows day, month and year and never hours or
         * minutes, so the listener always gets midnight of the chosen day.
         */
        public Builder displayMinutes(boolean display) {
            return this;
        }

        public Builder displayHours(boolean display) {
            return this;
        }

        public Builder displayDays(boolean display) {
            return this;
        }

        public Builder displayMonth(boolean display) {
            return this;
        }

        public Builder displayYears(boolean display) {
            return this;
        }

        public Builder displayDaysOfMonth(boolean display) {
            return this;
        }

        public Builder defaultDate(Date date) {
            this.defaultDate = date;
            return this;
        }

        public Builder maxDateRange(Date date) {
            this.maxDate = date;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public DateTimePickerDialog build() {
            return new DateTimePickerDialog(this);
        }
    }
}
