/*
 * Lets the user pick red packets or vouchers to apply to a payment and returns the choice to the
 * calling activity as a result. onCreate reads the order from the launching intent and sends one
 * HTTP query, chosen by the "come" extra. The reply callback turns each returned record into a
 * PaymentSales, fills a shared list and builds the adapter. The confirm button, or a voucher row
 * tap, sums the chosen amounts, caps them against the limits from the reply, packs them into
 * "id|mktId|amt" strings and finishes. Pull-to-refresh re-sends the query through the Handler and
 * finishes the refresh animation with GetDataTask after a fixed delay.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrimex.xlpay.sdk.adapter.RedPacketAdapter;
import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.entity.PaymentSales;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.pull.RefreshableView;
import com.pelrimex.xlpay.sdk.utils.HiAmt;
import com.pelrimex.xlpay.sdk.utils.SharePreStore;
import com.pelrimex.xlpay.sdk.utils.StringUtils;
import com.pelrimex.xplay.sdk.ui.UI_JarRedPacketList;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SalesQueryActivity extends BaseActivity
{
  private TextView typeText;
  private TextView nameLabel;
  private ImageView backButton;
  RefreshableView refreshView;
  ListView listView;
  Button confirmButton;
  RedPacketAdapter adapter;
  /**
   * Read again from shared preferences at the start of every query rather than cached, so each
   * request sends whatever "USRNO" holds at that moment.
   */
  private String userNo;
  private String merchantNo;
  /**
   * The order amount from the "total_amount" extra multiplied by 100; the limit checks divide it
   * by 100 again to compare in the original unit.
   */
  double totalAmount;
  private BigDecimal amountDecimal;
  /**
   * totalAmount rounded to a whole number with BigDecimal rounding mode 5 (ROUND_HALF_DOWN) and
   * sent as "ORD_AMT"; for example 0.125 becomes 12.5, which rounds down to 12.
   */
  private BigDecimal orderAmount;
  private String bizType;
  String responseMsg;
  /**
   * Counts the records added by the reply callbacks; zero sends the confirm click down the
   * "nothing chosen" branch instead of reading the adapter's check states.
   */
  int itemCount = 0;
  /**
   * Running sum of the chosen balances; the confirm click resets it before summing, and the
   * voucher row tap adds to it.
   */
  double selectedTotal = 0.0D;
  /**
   * One Bundle is kept for the activity's life, so each result overwrites the keys it writes and
   * leaves earlier ones in place.
   */
  Bundle resultBundle = new Bundle();
  Map<String, Object> responseMap = null;
  /**
   * Positions in this list match the adapter's checkedStates and the ListView rows, so a checked
   * index or a tapped position is looked up here directly.
   */
  List<PaymentSales> paymentSalesList = new ArrayList();
  String source;
  List<Integer> selectedIndices = new ArrayList();
  /**
   * Chosen items as "id|mktId|amt", with several items joined by "!", for example "A|m1|5!B|m2|3".
   */
  String selectedStr;
  /**
   * Set by the reply callbacks when the server reports zero, null or empty records; while true no
   * adapter has been built for the list, so the refresh code skips clearing and notifying it.
   */
  Boolean noData = Boolean.valueOf(false);
  /**
   * These three limits come from the reply as strings and are parsed with Double.parseDouble
   * during the confirm click, so they must hold numbers by then.
   */
  String bonusLimit;
  String bonusCountLimit;
  String voucherLimit;
  public UI_JarRedPacketList redPacketUi;
  /**
   * Runs on the thread that created the activity, so the pull-to-refresh listener can post here
   * and the adapter is cleared and the query re-sent on that thread.
   */
  @SuppressLint({"HandlerLeak"})
  Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
      // Message 0 is sent by the red packet refresh listeners and message 1 by the voucher ones;
      // each clears the old rows and re-sends the matching query.
      case 0:
        if (!SalesQueryActivity.this.noData.booleanValue()) {
          SalesQueryActivity.this.adapter.clearPackets();
        }

        SalesQueryActivity.this.responseMap = SalesQueryActivity.this.queryRedPackets();
        break;
      case 1:
        if (!SalesQueryActivity.this.noData.booleanValue()) {
          SalesQueryActivity.this.adapter.clearPackets();
        }

        SalesQueryActivity.this.responseMap = SalesQueryActivity.this.queryVouchers();
      }
    }
  };

  /**
   * Repeats the view set-up and query start that onCreate performs, picking the title texts and
   * the query from source; its only difference is setSelector(0) instead of the transparent
   * colour.
   */
  private void showListKind()
  {
    this.typeText = this.redPacketUi.titleView;
    this.nameLabel = this.redPacketUi.nameLabel;
    if (this.source.equals("red_packet")) {
      this.typeText.setText("红包");
      this.nameLabel.setText("红包名称");
      queryRedPackets();
    } else {
      this.typeText.setText("代金券");
      this.nameLabel.setText("代金券名称");
      queryVouchers();
    }

    this.refreshView = this.redPacketUi.refreshView;

    this.listView = this.redPacketUi.listView;
    this.listView.setSelector(0);

    this.confirmButton = this.redPacketUi.confirmButton;

    this.confirmButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Same selection rules as the confirm handler in onCreate: collect checked rows, sum them,
        // stop on a count over the limit, cap an over-limit total, and build selectedStr.
        if (SalesQueryActivity.this.itemCount != 0) {
          SalesQueryActivity.this.selectedIndices.clear();
          // start the sum afresh, an earlier rejected click may have left a partial total
          SalesQueryActivity.this.selectedTotal = 0.0D;
          for (int i = 0; i < SalesQueryActivity.this.adapter.checkedStates.size(); i++) {
            if (((Boolean)SalesQueryActivity.this.adapter.checkedStates.get(i)).booleanValue())
              SalesQueryActivity.this.selectedIndices.add(Integer.valueOf(i));
          }
          if (SalesQueryActivity.this.selectedIndices.size() != 0) {
            int preferNum = SalesQueryActivity.this.selectedIndices.size();
            for (int i = 0; i < preferNum; i++) {
              SalesQueryActivity.this.selectedTotal += StringUtils.toSafeDouble(((PaymentSales)SalesQueryActivity.this.paymentSalesList.get(((Integer)SalesQueryActivity.this.selectedIndices.get(i)).intValue())).getTxnamt());
              HiAmt hiAmt = null;
              if (SalesQueryActivity.this.source.equals("red_packet")) {
                hiAmt = new HiAmt(SalesQueryActivity.this.selectedTotal);

                HiAmt hiAmt1 = new HiAmt(SalesQueryActivity.this.bonusLimit);
                // preferNum does not change inside the loop, so a count over the limit is caught
                // on the first pass and the return leaves the activity open with no result set.
                if (preferNum > Double.parseDouble(SalesQueryActivity.this.bonusCountLimit))
                {
                  SalesQueryActivity.this.showToast("当前所选红包数量超过红包使用限制数量" + SalesQueryActivity.this.bonusCountLimit);
                  return;
                }
                if (hiAmt.compareTo(hiAmt1) > 0) {
                  DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                  SalesQueryActivity.this.selectedTotal = StringUtils.toSafeDouble(df.format(Double.parseDouble(SalesQueryActivity.this.bonusLimit)));
                  SalesQueryActivity.this.showToast("当前所选红包总金额超过红包使用限制金额" + new DecimalFormat("0.00").format(Double.parseDouble(SalesQueryActivity.this.bonusLimit)));
                }
              } else {
                hiAmt = new HiAmt(SalesQueryActivity.this.selectedTotal);
                // Vouchers are capped by the order amount rather than a limit from the reply;
                // totalAmount / 100 undoes the scaling done when reading the extras.
                HiAmt hiAmt1 = new HiAmt(SalesQueryActivity.this.totalAmount / 100.0D);
                if (preferNum > Double.parseDouble(SalesQueryActivity.this.voucherLimit))
                {
                  SalesQueryActivity.this.showToast("当前所选代金券数量超过代金券使用限制数量" + SalesQueryActivity.this.voucherLimit);
                  return;
                }
                if (hiAmt.compareTo(hiAmt1) > 0) {
                  DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                  SalesQueryActivity.this.selectedTotal = StringUtils.toSafeDouble(df.format(SalesQueryActivity.this.totalAmount / 100.0D));
                  SalesQueryActivity.this.showToast("当前所选代金券金额超过支付总金额,使用将扣除整张代金券");
                }
              }
              // The first chosen item starts the string and each later one is appended after a "!"
              // separator.
              if (i == 0) {
                SalesQueryActivity.this.selectedStr = (((PaymentSales)SalesQueryActivity.this.paymentSalesList.get(((Integer)SalesQueryActivity.this.selectedIndices.get(i)).intValue())).getId() + "|" + ((PaymentSales)SalesQueryActivity.this.paymentSalesList.get(((Integer)SalesQueryActivity.this.selectedIndices.get(i)).intValue())).getMktID() + "|" + ((PaymentSales)SalesQueryActivity.this.paymentSalesList.get(((Integer)SalesQueryActivity.this.selectedIndices.get(i)).intValue())).getAmt());
              }
              else
              {
                String afterSelectedStr = SalesQueryActivity.this.selectedStr;
                SalesQueryActivity.this.selectedStr = (afterSelectedStr + "!" + ((PaymentSales)SalesQueryActivity.this.paymentSalesList.get(((Integer)SalesQueryActivity.this.selectedIndices.get(i)).intValue())).getId() + "|" + ((PaymentSales)SalesQueryActivity.this.paymentSalesList.get(((Integer)SalesQueryActivity.this.selectedIndices.get(i)).intValue())).getMktID() + "|" + ((PaymentSales)SalesQueryActivity.this.paymentSalesList.get(((Integer)SalesQueryActivity.this.selectedIndices.get(i)).intValue())).getAmt());
              }
            }
          }
        }
        else if (SalesQueryActivity.this.source.equals("red_packet")) {
          // With no records loaded the red packet result also sets BON_LIM to "0", so the caller
          // gets a zero limit along with an empty selection.
          SalesQueryActivity.this.selectedStr = "";
          SalesQueryActivity.this.selectedTotal = 0.0D;
          SalesQueryActivity.this.bonusLimit = "0";
        } else {
          SalesQueryActivity.this.selectedStr = "";
          SalesQueryActivity.this.selectedTotal = 0.0D;
        }

        Intent intent = new Intent();
        SalesQueryActivity.this.resultBundle.putString("come", SalesQueryActivity.this.source);
        if (SalesQueryActivity.this.source.equals("red_packet")) {
          SalesQueryActivity.this.resultBundle.putString("BON_STR", SalesQueryActivity.this.selectedStr);
          SalesQueryActivity.this.resultBundle.putDouble("BON_TOT_AMT", SalesQueryActivity.this.selectedTotal);
          SalesQueryActivity.this.resultBundle.putString("BON_LIM", SalesQueryActivity.this.bonusLimit);
        } else {
          SalesQueryActivity.this.resultBundle.putString("VCH_STR", SalesQueryActivity.this.selectedStr);
          SalesQueryActivity.this.resultBundle.putDouble("VCH_TOT_AMT", SalesQueryActivity.this.selectedTotal);
        }
        intent.putExtras(SalesQueryActivity.this.resultBundle);
        // MixPayMainActivity.REQUEST_RED_PACKET is passed as the result code for both kinds of
        // selection; the "come" key tells the caller which keys to read.
        SalesQueryActivity.this.setResult(MixPayMainActivity.REQUEST_RED_PACKET, intent);
        SalesQueryActivity.this.finish();
      }
    });
    this.backButton = this.redPacketUi.backButton;
    this.backButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        SalesQueryActivity.this.finish();
      }
    });
  }

  /**
   * Reads the same extras as onCreate and derives totalAmount and orderAmount the same way; when
   * extras is null every field keeps its earlier value.
   */
  private void readIntentExtras()
  {
    if (this.extras != null) {
      this.source = this.extras.getString("come");
      this.merchantNo = this.extras.getString("partner_id");
      this.totalAmount = (this.extras.getDouble("total_amount") * 100.0D);
      this.amountDecimal = new BigDecimal(this.totalAmount);
      this.orderAmount = this.amountDecimal.setScale(0, 5);
      this.bizType = this.extras.getString("biz_type");
    }
  }

  /**
   * Posts the red packet query and returns at once with responseMap as it was at call time; the
   * callback below replaces responseMap and rebuilds the list when the reply arrives.
   */
  final Map<String, Object> queryRedPackets()
  {
    this.loadingDialog.show();

    this.userNo = SharePreStore.getStoredString(this.context, "USRNO");
    InvokeHTTP invokeHTTP = InvokeHTTP.getInstance();
    Map<String, String> args = new HashMap<>();
    args.put("USRNO", this.userNo);
    args.put("MER_NO", this.merchantNo);
    // orderAmount must already be set from the extras; it is read through toString, so a query
    // sent before the extras were read would fail here.
    args.put("ORD_AMT", this.orderAmount.toString());
    args.put("SERVICE", this.bizType);
    invokeHTTP.enqueue("OSDKMCA1/SDK4090210.dom", args, new InvokeHTTP.InvokeCallback()
    {
      public final void onResult(Object resultObj) {
        SalesQueryActivity.this.loadingDialog.hide();
        // A null or empty-string result is treated as a network failure; only the loading dialog
        // is hidden and the list is left as it was.
        if ((resultObj == null) || ("".equals(resultObj))) {
          SalesQueryActivity.this.showToast("网络异常");
        } else {
          SalesQueryActivity.this.responseMap = ((Map)resultObj);
          SalesQueryActivity.this.responseMsg = SalesQueryActivity.this.responseMap.get("RSP_MSG").toString();
          // "MCA00000" in RSP_CD marks success; any other code shows RSP_MSG, which must be
          // present because toString is called on it unchecked.
          if ("MCA00000".equals(SalesQueryActivity.this.responseMap.get("RSP_CD"))) {
            String couponNum = (String)SalesQueryActivity.this.responseMap.get("BONREC_NUM");

            SalesQueryActivity.this.bonusLimit = ((String)SalesQueryActivity.this.responseMap.get("BON_LIM"));
            SalesQueryActivity.this.bonusCountLimit = ((String)SalesQueryActivity.this.responseMap.get("BON_CNT_LMT"));
            // A count of "0", null or "" counts as no records; the refresh listener is still
            // installed so the user can pull to try again.
            if (("0".equals(couponNum)) || (couponNum == null) || ("".equals(couponNum))) {
              SalesQueryActivity.this.noData = Boolean.valueOf(true);
              SalesQueryActivity.this.refreshView.setOnRefreshListener(new RefreshableView.PullToRefreshListener()
              {
                public final void onRefresh() {
                  SalesQueryActivity.this.handler.sendEmptyMessage(0);

                  new SalesQueryActivity.GetDataTask(SalesQueryActivity.this).execute(new Void[0]);
                }
              });
              SalesQueryActivity.this.showToast("对不起，您没有可用红包");
            } else {
              SalesQueryActivity.this.noData = Boolean.valueOf(false);
              // Only the red packet path makes the confirm button visible here; the voucher path
              // relies on row taps.
              SalesQueryActivity.this.confirmButton.setVisibility(View.VISIBLE);
              List couponList = (List)SalesQueryActivity.this.responseMap.get("BONREC");
              int count = couponList.size();
              for (int i = 0; i < count; i++) {
                Map coupon = (Map)couponList.get(i);
                String bonName = coupon.get("BON_NM").toString();
                String surplus = coupon.get("CUR_AC_BAL").toString();
                String overdueTime = coupon.get("EXP_DT").toString();
                // Locale.US formatting keeps "." as the decimal point, so the stored balance can
                // be parsed back as a number during the sum; for example "3.456" becomes "3.46"
                // and "5" becomes "5.00".
                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                surplus = df.format(Double.parseDouble(surplus));
                String bonId = coupon.get("BON_ID").toString();
                String mktId = coupon.get("MKT_ID").toString();
                String bonAmt = coupon.get("BON_AMT").toString();
                PaymentSales paymentSales = new PaymentSales();
                paymentSales.setId(bonId);
                paymentSales.setMktID(mktId);
                paymentSales.setAmt(bonAmt);
                paymentSales.setName(bonName);
                paymentSales.setEndDate(overdueTime);
                paymentSales.setTxnamt(surplus);
                // Packet type "01" marks red packets and "02" marks vouchers; the shared adapter
                // receives both through the same PaymentSales list.
                paymentSales.setPacketType("01");
                SalesQueryActivity.this.paymentSalesList.add(paymentSales);
                SalesQueryActivity activity = SalesQueryActivity.this; activity.itemCount = (activity.itemCount + 1);
              }

              // A new adapter over the shared list is built for each successful reply and replaces
              // the old one on the ListView, so checkedStates belongs to this adapter.
              SalesQueryActivity.this.adapter = new RedPacketAdapter(SalesQueryActivity.this.context, SalesQueryActivity.this.paymentSalesList);
              SalesQueryActivity.this.refreshView.setOnRefreshListener(new RefreshableView.PullToRefreshListener()
              {
                public final void onRefresh() {
                  SalesQueryActivity.this.handler.sendEmptyMessage(0);

                  new SalesQueryActivity.GetDataTask(SalesQueryActivity.this).execute(new Void[0]);
                }
              });
              SalesQueryActivity.this.listView.setItemsCanFocus(true);
              SalesQueryActivity.this.listView.setAdapter(SalesQueryActivity.this.adapter);
            }
          }
          else {
            SalesQueryActivity.this.showToast(SalesQueryActivity.this.responseMsg);
          }
        }
      }
    });
    return this.responseMap;
  }

  /**
   * Same flow as queryRedPackets against the voucher service; it reads VCHREC_NUM, VCHREC and
   * VCH_LIM, and adds a row tap handler that returns a single voucher.
   */
  final Map<String, Object> queryVouchers()
  {
    this.loadingDialog.show();

    this.userNo = SharePreStore.getStoredString(this.context, "USRNO");
    InvokeHTTP invokeHTTP = InvokeHTTP.getInstance();
    Map<String, String> args = new HashMap<>();
    args.put("USRNO", this.userNo);
    args.put("MER_NO", this.merchantNo);
    args.put("ORD_AMT", this.orderAmount.toString());

    args.put("SERVICE", this.bizType);
    invokeHTTP.enqueue("OSDKMCA1/SDK4090220.dom", args, new InvokeHTTP.InvokeCallback()
    {
      public final void onResult(Object resultObj) {
        SalesQueryActivity.this.loadingDialog.hide();
        if ((resultObj == null) || ("".equals(resultObj))) {
          SalesQueryActivity.this.showToast("网络异常");
        } else {
          SalesQueryActivity.this.responseMap = ((Map)resultObj);
          SalesQueryActivity.this.responseMsg = SalesQueryActivity.this.responseMap.get("RSP_MSG").toString();
          if ("MCA00000".equals(SalesQueryActivity.this.responseMap.get("RSP_CD"))) {
            String couponNum = (String)SalesQueryActivity.this.responseMap.get("VCHREC_NUM");

            // Only the voucher count limit comes from the reply; the voucher amount cap is the
            // order total.
            SalesQueryActivity.this.voucherLimit = ((String)SalesQueryActivity.this.responseMap.get("VCH_LIM"));
            if (("0".equals(couponNum)) || (couponNum == null) || ("".equals(couponNum))) {
              SalesQueryActivity.this.noData = Boolean.valueOf(true);
              SalesQueryActivity.this.refreshView.setOnRefreshListener(new RefreshableView.PullToRefreshListener()
              {
                public final void onRefresh() {
                  SalesQueryActivity.this.handler.sendEmptyMessage(1);

                  new SalesQueryActivity.GetDataTask(SalesQueryActivity.this).execute(new Void[0]);
                }
              });
              SalesQueryActivity.this.showToast("对不起，您没有可用代金券");
            } else {
              SalesQueryActivity.this.noData = Boolean.valueOf(false);
              List couponList = (List)SalesQueryActivity.this.responseMap.get("VCHREC");
              int count = couponList.size();
              for (int i = 0; i < count; i++) {
                Map coupon = (Map)couponList.get(i);
                String bonName = coupon.get("BON_NM").toString();
                String surplus = coupon.get("CUR_AC_BAL").toString();
                String overdueTime = coupon.get("EXP_DT").toString();
                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                surplus = df.format(Double.parseDouble(surplus));
                String bonId = coupon.get("BON_ID").toString();
                String mktId = coupon.get("MKT_ID").toString();
                String bonAmt = coupon.get("BON_AMT").toString();
                PaymentSales paymentSales = new PaymentSales();
                paymentSales.setId(bonId);
                paymentSales.setMktID(mktId);
                paymentSales.setAmt(bonAmt);
                paymentSales.setName(bonName);
                paymentSales.setEndDate(overdueTime);
                paymentSales.setTxnamt(surplus);
                paymentSales.setPacketType("02");
                SalesQueryActivity.this.paymentSalesList.add(paymentSales);
                SalesQueryActivity activity = SalesQueryActivity.this; activity.itemCount = (activity.itemCount + 1);
              }

              SalesQueryActivity.this.adapter = new RedPacketAdapter(SalesQueryActivity.this.context, SalesQueryActivity.this.paymentSalesList);
              SalesQueryActivity.this.refreshView.setOnRefreshListener(new RefreshableView.PullToRefreshListener()
              {
                public final void onRefresh() {
                  SalesQueryActivity.this.handler.sendEmptyMessage(1);

                  new SalesQueryActivity.GetDataTask(SalesQueryActivity.this).execute(new Void[0]);
                }
              });
              SalesQueryActivity.this.listView.setItemsCanFocus(true);
              SalesQueryActivity.this.listView.setAdapter(SalesQueryActivity.this.adapter);
              // Tapping a voucher row ends the activity at once with that one voucher, bypassing
              // the checkbox selection used by the confirm button.
              SalesQueryActivity.this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
              {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  if (SalesQueryActivity.this.itemCount == 0) {
                    SalesQueryActivity.this.selectedStr = "";
                    SalesQueryActivity.this.selectedTotal = 0.0D;
                  }
                  else {
                    // The tapped balance is added to whatever selectedTotal already holds and then
                    // capped; for example an order of 10.00 and a tapped balance of 12.00 gives
                    // 10.00 along with the full-deduction toast.
                    SalesQueryActivity activity = SalesQueryActivity.this; activity.selectedTotal = (activity.selectedTotal + StringUtils.toSafeDouble(((PaymentSales)SalesQueryActivity.this.paymentSalesList.get(position)).getTxnamt()));

                    HiAmt hiAmt = new HiAmt(SalesQueryActivity.this.selectedTotal);
                    HiAmt hiAmt1 = new HiAmt(SalesQueryActivity.this.totalAmount / 100.0D);
                    if (hiAmt.compareTo(hiAmt1) > 0) {
                      DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                      SalesQueryActivity.this.selectedTotal = StringUtils.toSafeDouble(df.format(SalesQueryActivity.this.totalAmount / 100.0D));
                      SalesQueryActivity.this.showToast("当前所选代金券金额超过支付总金额,使用将扣除整张代金券");
                    }

                    // Only the tapped voucher is written, so selectedStr never carries a "!"
                    // separator on this path.
                    SalesQueryActivity.this.selectedStr = (((PaymentSales)SalesQueryActivity.this.paymentSalesList.get(position)).getId() + "|" + ((PaymentSales)SalesQueryActivity.this.paymentSalesList.get(position)).getMktID() + "|" + ((PaymentSales)SalesQueryActivity.this.paymentSalesList.get(position)).getAmt());
                  }
                  Intent intent = new Intent();
                  SalesQueryActivity.this.resultBundle.putString("come", SalesQueryActivity.this.source);
                  SalesQueryActivity.this.resultBundle.putString("VCH_STR", SalesQueryActivity.this.selectedStr);
                  SalesQueryActivity.this.resultBundle.putDouble("VCH_TOT_AMT", SalesQueryActivity.this.selectedTotal);
                  intent.putExtras(SalesQueryActivity.this.resultBundle);
                  SalesQueryActivity.this.setResult(MixPayMainActivity.REQUEST_RED_PACKET, intent);
                  SalesQueryActivity.this.finish();
                }
              });
            }
          } else {
            SalesQueryActivity.this.showToast(SalesQueryActivity.this.responseMsg);
          }
        }
      }
    });
    return this.responseMap;
  }

  /**
   * Builds the view, reads the extras, starts the query for the requested kind, then wires the
   * views and buttons; the reply callback uses refreshView, listView and confirmButton, which are
   * assigned after the query starts.
   */
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // The view tree is built in code by UI_JarRedPacketList, and the title, label, list, refresh
    // and button fields are taken from that object rather than looked up by id.
    this.redPacketUi = new UI_JarRedPacketList(this);
    setContentView(this.redPacketUi.createView());

    // Registers in the shared ActivityList so code elsewhere can reach this activity while it is
    // open.
    ActivityList.activityList.add(this);

    if (this.extras != null) {
      this.source = this.extras.getString("come");
      this.merchantNo = this.extras.getString("partner_id");
      this.totalAmount = (this.extras.getDouble("total_amount") * 100.0D);
      this.amountDecimal = new BigDecimal(this.totalAmount);
      this.orderAmount = this.amountDecimal.setScale(0, 5);
      this.bizType = this.extras.getString("biz_type");
    }
    this.typeText = this.redPacketUi.titleView;
    this.nameLabel = this.redPacketUi.nameLabel;
    // The "come" extra must be present: source is dereferenced here with no null check, and any
    // value other than "red_packet" selects vouchers.
    if (this.source.equals("red_packet")) {
      this.typeText.setText("红包");
      this.nameLabel.setText("红包名称");
      queryRedPackets();
    } else {
      this.typeText.setText("代金券");
      this.nameLabel.setText("代金券名称");
      queryVouchers();
    }

    this.refreshView = this.redPacketUi.refreshView;
    this.listView = this.redPacketUi.listView;
    this.listView.setSelector(android.R.color.transparent);
    this.confirmButton = this.redPacketUi.confirmButton;

    this.confirmButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // A non-zero itemCount means an adapter exists, so its checkedStates can be scanned; every
        // check state is read from scratch on each click.
        if (SalesQueryActivity.this.itemCount != 0) {
          SalesQueryActivity.this.selectedIndices.clear();
          // start the sum afresh, an earlier rejected click may have left a partial total
          SalesQueryActivity.this.selectedTotal = 0.0D;
          // Each checked position is collected in list order, so selectedStr lists items in their
          // row order, not in the order they were checked.
          for (int i = 0; i < SalesQueryActivity.this.adapter.checkedStates.size(); i++) {
            if (((Boolean)SalesQueryActivity.this.adapter.checkedStates.get(i)).booleanValue())
              SalesQueryActivity.this.selectedIndices.add(Integer.valueOf(i));
          }
          if (SalesQueryActivity.this.selectedIndices.size() != 0) {
            int preferNum = SalesQueryActivity.this.selectedIndices.size();
            for (int i = 0; i < preferNum; i++) {
              // The running sum is checked against the limit after each addition; once capped,
              // later items add on top of the cap and are capped again, so with a limit of 10.00
              // and items 6.00 and 7.00 the sum goes 6.00, then 13.00, then 10.00 with a toast.
              SalesQueryActivity.this.selectedTotal += StringUtils.toSafeDouble(((PaymentSales)SalesQueryActivity.this.paymentSalesList.get(((Integer)SalesQueryActivity.this.selectedIndices.get(i)).intValue())).getTxnamt());
              HiAmt hiAmt = null;
              if (SalesQueryActivity.this.source.equals("red_packet")) {
                hiAmt = new HiAmt(SalesQueryActivity.this.selectedTotal);

                HiAmt hiAmt1 = new HiAmt(SalesQueryActivity.this.bonusLimit);
                if (preferNum > Double.parseDouble(SalesQueryActivity.this.bonusCountLimit))
                {
                  SalesQueryActivity.this.showToast("当前所选红包数量超过红包使用限制数量" + SalesQueryActivity.this.bonusCountLimit);
                  return;
                }
                // Going over the amount limit only caps the total and warns; unlike a count over
                // the limit it does not stop the result from being returned.
                if (hiAmt.compareTo(hiAmt1) > 0) {
                  DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                  SalesQueryActivity.this.selectedTotal = StringUtils.toSafeDouble(df.format(Double.parseDouble(SalesQueryActivity.this.bonusLimit)));
                  // This DecimalFormat uses the default locale and only shapes the toast text; the
                  // stored total uses the Locale.US format above.
                  SalesQueryActivity.this.showToast("当前所选红包总金额超过红包使用限制金额" + new DecimalFormat("0.00").format(Double.parseDouble(SalesQueryActivity.this.bonusLimit)));
                }
              } else {
                hiAmt = new HiAmt(SalesQueryActivity.this.selectedTotal);
                HiAmt hiAmt1 = new HiAmt(SalesQueryActivity.this.totalAmount / 100.0D);
                if (preferNum > Double.parseDouble(SalesQueryActivity.this.voucherLimit))
                {
                  SalesQueryActivity.this.showToast("当前所选代金券数量超过代金券使用限制数量" + SalesQueryActivity.this.voucherLimit);
                  return;
                }
                if (hiAmt.compareTo(hiAmt1) > 0) {
                  DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                  SalesQueryActivity.this.selectedTotal = StringUtils.toSafeDouble(df.format(SalesQueryActivity.this.totalAmount / 100.0D));
                  SalesQueryActivity.this.showToast("当前所选代金券金额超过支付总金额,使用将扣除整张代金券");
                }
              }
              if (i == 0) {
                SalesQueryActivity.this.selectedStr = (((PaymentSales)SalesQueryActivity.this.paymentSalesList.get(((Integer)SalesQueryActivity.this.selectedIndices.get(i)).intValue())).getId() + "|" + ((PaymentSales)SalesQueryActivity.this.paymentSalesList.get(((Integer)SalesQueryActivity.this.selectedIndices.get(i)).intValue())).getMktID() + "|" + ((PaymentSales)SalesQueryActivity.this.paymentSalesList.get(((Integer)SalesQueryActivity.this.selectedIndices.get(i)).intValue())).getAmt());
              }
              else
              {
                String afterSelectedStr = SalesQueryActivity.this.selectedStr;
                SalesQueryActivity.this.selectedStr = (afterSelectedStr + "!" + ((PaymentSales)SalesQueryActivity.this.paymentSalesList.get(((Integer)SalesQueryActivity.this.selectedIndices.get(i)).intValue())).getId() + "|" + ((PaymentSales)SalesQueryActivity.this.paymentSalesList.get(((Integer)SalesQueryActivity.this.selectedIndices.get(i)).intValue())).getMktID() + "|" + ((PaymentSales)SalesQueryActivity.this.paymentSalesList.get(((Integer)SalesQueryActivity.this.selectedIndices.get(i)).intValue())).getAmt());
              }
            }
          }
        }
        else if (SalesQueryActivity.this.source.equals("red_packet")) {
          // With no records loaded the result reports an empty string and a zero total, so the
          // caller can tell that nothing was chosen.
          SalesQueryActivity.this.selectedStr = "";
          SalesQueryActivity.this.selectedTotal = 0.0D;
          SalesQueryActivity.this.bonusLimit = "0";
        } else {
          SalesQueryActivity.this.selectedStr = "";
          SalesQueryActivity.this.selectedTotal = 0.0D;
        }

        Intent intent = new Intent();
        SalesQueryActivity.this.resultBundle.putString("come", SalesQueryActivity.this.source);
        // Red packets are returned under the BON_* keys with the limit, and vouchers under the
        // VCH_* keys, each next to "come" holding the source.
        if (SalesQueryActivity.this.source.equals("red_packet")) {
          SalesQueryActivity.this.resultBundle.putString("BON_STR", SalesQueryActivity.this.selectedStr);
          SalesQueryActivity.this.resultBundle.putDouble("BON_TOT_AMT", SalesQueryActivity.this.selectedTotal);
          SalesQueryActivity.this.resultBundle.putString("BON_LIM", SalesQueryActivity.this.bonusLimit);
        } else {
          SalesQueryActivity.this.resultBundle.putString("VCH_STR", SalesQueryActivity.this.selectedStr);
          SalesQueryActivity.this.resultBundle.putDouble("VCH_TOT_AMT", SalesQueryActivity.this.selectedTotal);
        }
        intent.putExtras(SalesQueryActivity.this.resultBundle);
        SalesQueryActivity.this.setResult(MixPayMainActivity.REQUEST_RED_PACKET, intent);
        SalesQueryActivity.this.finish();
      }
    });
    this.backButton = this.redPacketUi.backButton;
    this.backButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        SalesQueryActivity.this.finish();
      }
    });
  }

  /**
   * responseMap is cleared and the loading dialog dismissed so a reply callback or refresh task
   * that finishes later does not find the old map or a dialog still attached to the closed
   * activity.
   */
  protected void onDestroy()
  {
    super.onDestroy();
    this.responseMap = null;
    this.loadingDialog.dismiss();
  }

  /**
   * Ends a pull-to-refresh gesture: after a fixed wait it updates the list and closes the refresh
   * header, while the new query itself is sent through the Handler.
   */
  class GetDataTask extends AsyncTask {
    final SalesQueryActivity activity;

    private GetDataTask(SalesQueryActivity activity) {
      this.activity = activity;
    }

    /**
     * Runs on the background thread; the two-second sleep gives the query time to return before
     * the refresh header closes, and an interrupt simply ends the wait early.
     */
    private Map<String, Object> fetchData() {
      try {
        Thread.sleep(2000L);
      }
      catch (InterruptedException e) {
      }
      return this.activity.responseMap;
    }

    /**
     * Performs the same steps as onPostExecute for a typed map: notify the adapter when data
     * exists, then end the refresh.
     */
    private void finishLoad(Map<String, Object> result) {
      if (!this.activity.noData.booleanValue())
        this.activity.adapter.notifyDataSetChanged();
      this.activity.refreshView.finishRefreshing();

      super.onPostExecute(result);
    }
    /**
     * The returned map reaches onPostExecute, which only casts it; the UI update does not depend
     * on its contents.
     */
    protected Object doInBackground(Object[] params) { return fetchData(); }

    /**
     * Runs on the UI thread; the adapter is notified only when records exist, because with noData
     * set no adapter was built for the current reply.
     */
    protected void onPostExecute(Object result) {
      Map mapObj = (Map)result;
      if (!this.activity.noData.booleanValue())
        this.activity.adapter.notifyDataSetChanged();
      this.activity.refreshView.finishRefreshing();

      super.onPostExecute(mapObj);
    }
  }
}
