/*
 * build fills one list of wheel texts for the given type, shows it on the LoopView and sets the
 * starting index. The wheel then updates that index through onItemSelected. OK closes the dialog
 * and passes the type with the text at that index. build must run before show, since the list and
 * the starting index are only set there.
 */
package com.pelraria.busniess.userrecord.bodyinfo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelraria.busniess.userrecord.bodyinfo.view.loopview.LoopView;
import com.pelraria.busniess.userrecord.bodyinfo.view.loopview.OnItemSelectedListener;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one body-info value on a wheel: type 1 sex, 2 age, 4 height (cm), 8 weight (kg), 16 step
 * goal. The wheel starts at the current text (or a usual value when it is not on the wheel); OK
 * hands the chosen text back with its type.
 */
public class BodyInfoEditDialog extends Dialog implements OnItemSelectedListener {

    public interface OnValueSelectedListener {
        void onValueSelected(int type, String content);
    }

    private final LoopView loopView;
    private final TextView titleView;
    private final List<String> items = new ArrayList<>();
    private OnValueSelectedListener listener;
    private int type;
    /**
     * Set by build, then by each settled wheel position; read when OK is pressed.
     */
    private int selected;

    public BodyInfoEditDialog(Context context) {
        super(context);
        setContentView(R.layout.body_info_edit_dialog);
        loopView = (LoopView) findViewById(R.id.body_info_wheel);
        titleView = (TextView) findViewById(R.id.body_info_edit_title);
        loopView.setListener(this);
        findViewById(R.id.body_info_edit_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The bounds check stops OK from reading past the list when build was never
                // called, since the list is then empty and the index is 0.
                if (listener != null && selected < items.size()) {
                    listener.onValueSelected(type, items.get(selected));
                }
            }
        });
        findViewById(R.id.body_info_edit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnValueSelectedListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }

    public BodyInfoEditDialog build(int type, String current) {
        this.type = type;
        items.clear();
        Context context = getContext();
        String usual;
        switch (type) {
            case 1:
                items.add(context.getString(R.string.e6));
                items.add(context.getString(R.string.i3));
                usual = items.get(0);
                titleView.setText("性别");
                break;
            case 2:
                addRange(1, 100, 1, "");
                usual = "25";
                titleView.setText("年龄");
                break;
            case 4:
                // Height texts run from 100 to 220 with the unit string appended, so the usual
                // value needs the same suffix for indexOf to find it.
                addRange(100, 220, 1, context.getString(R.string.c_));
                usual = "170" + context.getString(R.string.c_);
                titleView.setText("身高");
                break;
            case 8:
                addRange(30, 150, 1, context.getString(R.string.ds));
                usual = "60" + context.getString(R.string.ds);
                titleView.setText("体重");
                break;
            default:
                // Any type other than 1, 2, 4 or 8 lands here: step goals 1000 to 30000 in steps
                // of 1000, which makes 30 entries.
                addRange(1000, 30000, 1000, "");
                usual = "6000";
                titleView.setText("目标步数");
                break;
        }
        // current must match an entry exactly, suffix included; "170" without the unit is not
        // found for type 4, so the wheel starts at the usual value instead.
        int index = items.indexOf(current);
        selected = index >= 0 ? index : items.indexOf(usual);
        loopView.setItems(items);
        loopView.setInitPosition(selected);
        loopView.setCurrentPosition(selected);
        return this;
    }

    private void addRange(int from, int to, int step, String unit) {
        // Both ends are inclusive: addRange(1, 100, 1, "") adds 100 entries.
        for (int i = from; i <= to; i += step) {
            items.add(i + unit);
        }
    }

    @Override
    public void onItemSelected(int index) {
        // The wheel calls this with the index it settled on, so OK always uses the last settled
        // entry.
        selected = index;
    }
}
