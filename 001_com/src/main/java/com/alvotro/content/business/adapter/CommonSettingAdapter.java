/*
 * Builds a settings screen from a list of setting beans, each naming its own layout style.
 * getItemViewType returns that style's value, so onCreateViewHolder can build the matching kind of
 * row: blank spacer, divider, normal, top profile header or text edit. onBindViewHolder fills only
 * normal and top rows. Normal rows get an HTML title and tips, optional icons and colours; the top
 * row shows the account's avatar and nickname with the stored grade. Each row's position goes in
 * its tag, and onClick, attached to every created row, passes it to the ItemClickListener.
 */
package com.alvotro.content.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.content.business.bean.SettingInfo;
import com.alvotro.content.business.utils.FontSizeTagHandler;
import com.alvotro.content.business.utils.MaxLengthFilter;
import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

public class CommonSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<SettingInfo.SettingBean> settings = new ArrayList<>();
    private Context context;

    private ItemClickListener listener = null;
    /**
     * Height in pixels of blank spacer rows, read once from the library's dp_4 dimension.
     */
    private int blankHeight;


    public CommonSettingAdapter(Context context) {
        this.context = context;
        blankHeight = this.context.getResources().getDimensionPixelSize(com.alvotro.lib.R.dimen.dp_4);
    }

    /**
     * Appends to the current list rather than replacing it; call clearSettings first to rebuild
     * the screen.
     */
    public void addSettings(List<SettingInfo.SettingBean> ss) {
        this.settings.addAll(ss);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * No change notification is posted here. addSettings posts one after appending, so calling the
     * two in that order redraws once.
     */
    public void clearSettings() {
        this.settings.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View layoutView = null;
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == SettingInfo.SettingLayoutStyle.Blank.getValue()) {
            //blank
            layoutView = createBlankView(blankHeight, R.color.f7);
            viewHolder = new BlankViewHolder(layoutView);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Divider.getValue()) {
            //divider
            layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.db, parent, false);
            viewHolder = new DividerViewHolder(layoutView);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Normal.getValue()) {
            //normal
            layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ds, parent, false);
            viewHolder = new NormalViewHolder(layoutView);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Top.getValue()) {
            //top
            layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dv, parent, false);
            viewHolder = new TopViewHolder(layoutView);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Edit.getValue()) {
            //edit
            layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dr, parent, false);
            viewHolder = new EditViewHolder(layoutView);
            final View editView = layoutView;
            ((EditViewHolder)viewHolder).editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        onClick(editView);
                    }
                    return false;
                }
            });
        }

        // Rows of every kind, spacers and dividers included, report taps to the listener.
        layoutView.setOnClickListener(this);
        return viewHolder;
    }

    private View createBlankView(int height, int resource_id) {
        View v = new View(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        v.setLayoutParams(params);
        v.setBackgroundResource(resource_id);
        return v;
    }

    @Override
    public int getItemViewType(int position) {
        // The style value doubles as the RecyclerView view type, so each style needs a distinct
        // value for rows to be recycled only into holders of their own kind.
        return settings.get(position).getSettingLayoutStyle().getValue();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingInfo.SettingBean setting = settings.get(position);
        if (setting.getSettingLayoutStyle() == SettingInfo.SettingLayoutStyle.Normal) {
            //normal
            final NormalViewHolder viewHolder = (NormalViewHolder) holder;
            // A null title or tips is shown as empty text. Html.fromHtml lets the strings carry
            // markup such as line breaks or font colours.
            viewHolder.titleText.setText(Html.fromHtml(setting.getTitle() == null ? "" : setting.getTitle()));
            viewHolder.tipsText.setText(Html.fromHtml(setting.getTips() == null ? "" : setting.getTips()));
            // Both visibility branches are set because holders are reused, and 0 means no icon.
            // INVISIBLE keeps the icon's space, so the row layout stays the same.
            if (setting.getRightRes() != 0) {
                viewHolder.rightIcon.setVisibility(View.VISIBLE);
                viewHolder.rightIcon.setImageResource(setting.getRightRes());
            } else {
                viewHolder.rightIcon.setVisibility(View.INVISIBLE);
            }
            // The left icon changes only when a resource is given; otherwise the view keeps what
            // it already shows.
            if (setting.getLeftRes() != 0) {
                viewHolder.leftIcon.setImageResource(setting.getLeftRes());
            }
            // A colour of 0 counts as unset and falls back to 0xff914e00. For that reason a fully
            // transparent colour can't be chosen here, since it is also 0.
            if (setting.getTitleColor() != 0) {
                viewHolder.titleText.setTextColor(setting.getTitleColor());
            } else {
                viewHolder.titleText.setTextColor(0xff914e00);
            }
            if (setting.getTitleTipsColor() != 0) {
                viewHolder.tipsText.setTextColor(setting.getTitleTipsColor());
            } else {
                viewHolder.tipsText.setTextColor(0xff914e00);
            }
        } else if (setting.getSettingLayoutStyle() == SettingInfo.SettingLayoutStyle.Top) {
            //top
            final TopViewHolder viewHolder = (TopViewHolder) holder;
            // The context must be an Activity for the cast in the image load to succeed.
            AccountManager am = AccountManager.getInstance(context);
            ImageLoader.loadWithPlaceholder((Activity) context, viewHolder.avatarView, am.getHeadImg(), R.drawable.ic_default_head);
            // The grade is read from ConfigStore and is 0 when missing. A grade of 0 or less shows
            // the plain nickname with no level line.
            int grade = ConfigStore.getInt("KEY_GRADE", 0);
            String nickname = "";
            if (grade <= 0) {
                nickname = am.getNickName();
            } else {
                // Example: nickname "abc" with grade 3 gives "abc<br><font
                // color='#FF9D01'><size>等级：Lv.3</size></font>", which puts an orange level line
                // under the name.
                nickname = am.getNickName() + "<br><font color='#FF9D01'><size>等级：Lv." + grade + "</size></font>";
            }
            // size is not a standard HTML tag, so FontSizeTagHandler(14) handles it when the level
            // text is present.
            viewHolder.titleText.setText(Html.fromHtml(nickname, null, new FontSizeTagHandler(14)));
        }

        // Set for rows of every kind so onClick can read the position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    public SettingInfo.SettingBean getSetting(int position) {
        return settings.get(position);
    }


    public interface ItemClickListener {
        public void onItemClick(View v, int position);
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView leftIcon, rightIcon;
        public TextView tipsText;

        public NormalViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tw);
            tipsText = (TextView) itemView.findViewById(R.id.tv);
            leftIcon = (ImageView) itemView.findViewById(R.id.h5);
            rightIcon = (ImageView) itemView.findViewById(R.id.hu);
        }
    }

    public class TopViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView titleText;

        public TopViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tw);
            avatarView = (ImageView) itemView.findViewById(R.id.hc);
        }
    }

    public class BlankViewHolder extends RecyclerView.ViewHolder {

        public BlankViewHolder(View itemView) {
            super(itemView);

        }
    }

    public class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class EditViewHolder extends RecyclerView.ViewHolder {
        public EditText editText;
        public EditViewHolder(View itemView) {
            super(itemView);
            editText = (EditText)itemView.findViewById(R.id.e2);
            // Caps input using MaxLengthFilter(200). setFilters replaces any filters the layout
            // declared for this field.
            InputFilter[] filters = {new MaxLengthFilter(200)};
            editText.setFilters(filters);
        }
    }
}
