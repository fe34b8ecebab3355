/*
 * Splits an order total across voucher, red-point, account and swipe-card or quick-pay amounts in
 * that priority, writing the shares back into the PaymentMix it receives and returning that same
 * object. Each step subtracts the next source from the remaining balance through subtractAmounts,
 * which does the arithmetic with HiAmt on decimal strings. The first step that reaches zero or
 * below ends the cascade and sets every later source to "0".
 */
package com.pelrimex.xlpay.sdk.utils;

import com.pelrimex.xlpay.sdk.entity.PaymentMix;

/**
 * 
* @Description: 付款分配算法：按优惠券>红分>账户>刷卡/快捷支付的顺序分配
*
 */
public class PaymentOrder {
	PaymentMix paymentMix = new PaymentMix();
    
  //按优惠券>红分>账户>刷卡/快捷支付的顺序分配
  public static PaymentMix allocatePayment(PaymentMix paymentMix){

      String voucherMoney = paymentMix.getVchMoney();
      String redPointMoney = paymentMix.getRedMoney();
      String cardMoney = paymentMix.getAccMoney();
      String payAmount = paymentMix.getOrderTotalMoney();

      Boolean checkSwipcard = paymentMix.getSwipChecked();
      Boolean checkQuick = paymentMix.getQuickChecked();
      
      // Example: total 100, voucher 30, red 20, account 40 leaves 70, then 50, then 10, so the
      // swipe or quick branch receives 10.
      String resultString = subtractAmounts(payAmount,voucherMoney);
      if( Double.valueOf(resultString) <= 0 ){
    	        //优惠券>=订单金额
    	        paymentMix.setVchMoney(payAmount);
                paymentMix.setRedMoney("0");
                paymentMix.setAccMoney("0");
                paymentMix.setSwipMoney("0");
                paymentMix.setQuickMoney("0");   //set one paytype
      }else{
                resultString = subtractAmounts(resultString,redPointMoney);
                if( Double.valueOf(resultString) <= 0){
                	paymentMix.setVchMoney(voucherMoney);
                    // Red points are capped at what the voucher left: total 100, voucher 80, red
                    // 50 records red 20.
                    paymentMix.setRedMoney(subtractAmounts(payAmount,voucherMoney)); 
                    paymentMix.setAccMoney("0");
                    paymentMix.setSwipMoney("0");
                    paymentMix.setQuickMoney("0");
                }else{
                	    resultString = subtractAmounts(resultString,cardMoney);
                	    if( Double.valueOf(resultString) <= 0 ){
                	    	paymentMix.setVchMoney(voucherMoney);
                            paymentMix.setRedMoney(redPointMoney);
                            // Account share is total minus voucher minus red, only the part still
                            // owed.
                            paymentMix.setAccMoney(subtractAmounts(subtractAmounts(payAmount,voucherMoney),redPointMoney));
                            paymentMix.setSwipMoney("0");
                            paymentMix.setQuickMoney("0");
                	    }else{

                	    	// Swipe card wins when both flags are set; if neither is set, this
                	    	// branch assigns nothing and the mix keeps its incoming values.
                	    	if(checkSwipcard){
                	    	    paymentMix.setVchMoney(voucherMoney);
                                paymentMix.setRedMoney(redPointMoney);
                                paymentMix.setAccMoney(cardMoney);
                                paymentMix.setSwipMoney(resultString);
                                paymentMix.setQuickMoney("0");
                            }else if(checkQuick){
                            	paymentMix.setVchMoney(voucherMoney);
                                paymentMix.setRedMoney(redPointMoney);
                                paymentMix.setAccMoney(cardMoney);
                                paymentMix.setSwipMoney("0");
                                paymentMix.setQuickMoney(resultString);
                            } 
                	    }  
                }
      }
      return paymentMix; 
  }
  
  private static String subtractAmounts(String minuend,String subtrahend){
      HiAmt minAmt = new HiAmt(minuend);
      HiAmt subAmt = new HiAmt(subtrahend);
      HiAmt resultAmt = minAmt.subtract(new HiAmt[]{subAmt});
      return resultAmt.toString();         
  }

  @SuppressWarnings("unused")
  private static void reserved(){
      return;
  }

}
