/*
 * Shows a user's exchange orders in a RecyclerView, and each order's viewType chooses between an
 * order layout and an empty-state layout. For order rows, onBindViewHolder turns the type and
 * status strings into a status label and decides which of the address and logistics buttons show.
 * It also formats the times and loads the goods image. The address button either opens the order
 * detail screen or confirms delivery and asks the hosting activity to reload. The context must be
 * an Activity, and for confirmations a BaseActivity that also implements
 * ExchangeHistoryPresenter.Host.
 */
package com.alvotro.content.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.content.business.activity.ExchangeDetailPigTempActivity;
import com.alvotro.content.business.presenter.ExchangeHistoryPresenter;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.content.business.request.ExchangeRequest;
import com.alvotro.content.business.bean.ExchangeGDTHistoryBean;
import com.alvotro.content.commonweb.navigation.WebNavigator;
import com.alvotro.lib.common.util.DateUtils;
import com.alvotro.lib.common.util.NumberUtil;
import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

public class ExchangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context context;
  private List<ExchangeGDTHistoryBean.DataBean.OrderBean> orders = new ArrayList<>();

  public ExchangeAdapter(Context context) {
    this.context = context;
  }

  /**
   * With isClean the rows are replaced, otherwise the new orders are appended. A null list only
   * clears the rows or leaves them as they are, and the whole list is redrawn either way.
   */
  public void updateOrders(List<ExchangeGDTHistoryBean.DataBean.OrderBean> orderBeens, boolean isClean) {
    if (isClean) {
      orders.clear();
    }
    if (orderBeens != null) {
      orders.addAll(orderBeens);
    }
    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {
    // The view type comes straight from the bean: 0 selects the order row, and any other value
    // selects the empty-state row.
    return orders.get(position).viewType;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 0) {
      View view = LayoutInflater.from(context).inflate(R.layout.cu, parent, false);
      ItemHolder holder = new ItemHolder(view);
      return holder;
    } else {
      View view = LayoutInflater.from(context).inflate(R.layout.cv, parent, false);
      ItemEmptyHolder holder = new ItemEmptyHolder(view);
      return holder;
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final ExchangeGDTHistoryBean.DataBean.OrderBean order = orders.get(position);
    if (holder instanceof ItemHolder) {
      final ItemHolder itemHolder = (ItemHolder) holder;
      // Type "1" marks a red packet order, which never shows the address or logistics buttons
      // because of the check after the status chain.
      boolean isRedPacket = order.getType().equals("1") ? true : false;
      itemHolder.tvTitle.setText(Html.fromHtml("<font color='#914E00'>" + order.getGoods_name()
          + "</font><br>" + "<font color='#FA6D01'>" + order.getBonus() + "猪币" + "</font>"));

      // Status codes "0" to "6" each set their own label. For goods orders each branch also sets
      // which buttons show, since a recycled holder keeps the previous row's visibility.
      if (order.getStatus().equals("0")) {
        itemHolder.tvStatus.setText("审核中");
        if (!isRedPacket) {
          itemHolder.btnLogistics.setVisibility(View.GONE);
          // When is_edit is 1 the address can still be changed. The button text set here then also
          // decides the action taken in onClick.
          if (order.getIs_edit()==1) {
            itemHolder.btnAdress.setVisibility(View.VISIBLE);
            itemHolder.btnAdress.setText("修改地址");
          } else {
            itemHolder.btnAdress.setVisibility(View.GONE);
          }
        }

      } else if (order.getStatus().equals("1")) {
        if (isRedPacket) {
          itemHolder.tvStatus.setText("充值中");
        } else {
          itemHolder.tvStatus.setText("发货中");
          itemHolder.btnAdress.setVisibility(View.VISIBLE);
          itemHolder.btnAdress.setText("确认送达");
          itemHolder.btnLogistics.setVisibility(View.VISIBLE);
        }
      } else if (order.getStatus().equals("2")) {
        itemHolder.tvStatus.setText("账号被锁定");
        if (!isRedPacket) {
          itemHolder.btnAdress.setVisibility(View.GONE);
          itemHolder.btnLogistics.setVisibility(View.GONE);
        }
      } else if (order.getStatus().equals("3")) {
        itemHolder.tvStatus.setText("已拒绝");
        itemHolder.btnLogistics.setVisibility(View.GONE);
        itemHolder.btnAdress.setVisibility(View.GONE);
      } else if (order.getStatus().equals("4")) {
        itemHolder.tvStatus.setText("信息有误");
        itemHolder.btnLogistics.setVisibility(View.GONE);
        if (order.getIs_edit()==1) {
          itemHolder.btnAdress.setVisibility(View.VISIBLE);
          itemHolder.btnAdress.setText("修改地址");
        } else {
          itemHolder.btnAdress.setVisibility(View.GONE);
        }
      } else if (order.getStatus().equals("5")) {
        itemHolder.tvStatus.setText("兑换成功");
        if (!isRedPacket) {
          itemHolder.btnAdress.setVisibility(View.GONE);
          itemHolder.btnLogistics.setVisibility(View.GONE);
        }
      } else if (order.getStatus().equals("6")) {
        itemHolder.tvStatus.setText("兑换失败");
        if (!isRedPacket) {
          itemHolder.btnAdress.setVisibility(View.GONE);
          itemHolder.btnLogistics.setVisibility(View.GONE);
        }
      }
      // This runs after the status chain, so red packet rows hide both buttons whatever the status
      // branch did.
      if (isRedPacket) {
        itemHolder.btnAdress.setVisibility(View.GONE);
        itemHolder.btnLogistics.setVisibility(View.GONE);
      }
      // The add and delivery times are Unix seconds, and multiplying by 1000 gives milliseconds:
      // 1500000000 becomes 1500000000000 before formatting.
      String addDate = DateUtils.format(NumberUtil.parseLong(order.getAddtime()) * 1000L, "yyyy-MM-dd HH:mm:ss");
      long receiveTimes = NumberUtil.parseLong(order.getDelivery_time());
      // A delivery time that parses to 0 or less is left out; otherwise it goes on a second line
      // under the add time.
      if (receiveTimes > 0) {
        String receiveDate = DateUtils.format(receiveTimes * 1000L, "yyyy-MM-dd HH:mm:ss");
        itemHolder.tvTime.setText(addDate + "\n" + receiveDate);
      } else {
        itemHolder.tvTime.setText(addDate);
      }

      ImageLoader.load((Activity) context, itemHolder.ivIcon, order.getGoods_img());
      // A new listener is set on each bind and captures this row's order, so a recycled holder
      // acts on the order it shows now.
      itemHolder.btnAdress.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // The label set during binding picks the action: "修改地址" opens the detail screen with
          // this order, and any other label confirms delivery.
          if (itemHolder.btnAdress.getText().toString().equals("修改地址")) {
            ExchangeDetailPigTempActivity.startWithOrder(context, order);
          } else {
            final BaseActivity activity = (BaseActivity) context;
            activity.showLoading(true);
            // The loading indicator stays up until the callback. An error message is toasted, and
            // in every case the history is reloaded through the host activity rather than updated
            // locally.
            new ExchangeRequest().confirmDelivery(order.getId(), new ExchangeRequest.ExchangeCallback() {

              @Override
              public void onResult(String error) {
                if (!TextUtils.isEmpty(error)) {
                  ToastUtil2.show(error);
                }
                activity.hideLoading();
                ((ExchangeHistoryPresenter.Host) activity).requestHistory();
              }
            });
          }
        }
      });
      // The logistics button opens the tracking web page for this order's id.
      itemHolder.btnLogistics.setOnClickListener(v -> openLogistics(order,v));
    }
  }

  /**
   * Order-row holder; its ButterKnife binder fills the six fields from the row view.
   */
  class ItemHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.gt)
    ImageView ivIcon;
    @Bind(R.id.tw)
    TextView tvTitle;
    @Bind(R.id.tk)
    TextView tvStatus;
    @Bind(R.id.tu)
    TextView tvTime;
    @Bind(R.id.bv)
    Button btnAdress;
    @Bind(R.id.c2)
    Button btnLogistics;

    public ItemHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class ItemEmptyHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tw)
    TextView tvTitle;

    public ItemEmptyHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  private void openLogistics(final ExchangeGDTHistoryBean.DataBean.OrderBean order, final View v){
    // The URL is LOGISTICS_URL followed by ?id=<order id>&type=gold_mall, so order 42 gives
    // ...?id=42&type=gold_mall.
    WebNavigator.openUrl(context, ApiUrls.LOGISTICS_URL + "?id="
            + order.getId() + "&type=gold_mall");
  }

  @Override
  public int getItemCount() {
    return orders.size();
  }

}
