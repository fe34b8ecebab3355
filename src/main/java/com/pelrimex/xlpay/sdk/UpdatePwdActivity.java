/*
 * Lets a user change or reset a login or pay password in one of four modes taken from the MODE
 * extra. UPLOGIN and UPPAY send an old and a new password; FDLOGIN and FDPAY send a new password
 * that is typed twice. onCreate builds the screen, sets up both secure input fields for the mode
 * and sends a startup request; when that succeeds it stores a system code and gives the stored
 * public key to both fields. submit checks the entries, turns them into PIN values keyed by that
 * system code and sends the mode's request. A success opens UpdateResultActivity, and result code
 * 12 coming back from it closes this screen as well.
 */
package com.pelrimex.xlpay.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cloudcore.iprotect.plugin.CEditText;
import cn.cloudcore.iprotect.plugin.CEditTextAttrSet;

import com.pelrimex.xlpay.sdk.entity.ActivityList;
import com.pelrimex.xlpay.sdk.libs.BaseActivity;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP;
import com.pelrimex.xlpay.sdk.libs.InvokeHTTP.InvokeCallback;
import com.pelrimex.xlpay.sdk.utils.DebugUtil;
import com.pelrimex.xlpay.sdk.utils.SharePreStore;
import com.pelrimex.xplay.sdk.ui.UI_JarActivityUpdatePwd;

import java.util.HashMap;
import java.util.Map;

/**
 * onCreate, the response callbacks and submit share the mode, the startup values and the PINs
 * through the fields below. The widget fields come from the view built in onCreate, so no other
 * method here works before onCreate has run.
 */
@SuppressLint("NewApi")
public class UpdatePwdActivity extends BaseActivity
{
	/**
	 * Builds the whole layout in onCreate. Every widget field below is copied out of it, so those
	 * fields stay null until then.
	 */
	private UI_JarActivityUpdatePwd view;

	private TextView titleView;

	private ImageView backButton;

	private Button submitButton;

	private ImageView clearFirstButton;

	private ImageView clearSecondButton;

	/**
	 * Holds the old password in UPLOGIN and UPPAY and the new one in FDLOGIN and FDPAY. submit
	 * stores its PIN value in oldPwdPin.
	 */
	CEditText firstPwdEdit;

	/**
	 * Holds the new password, or its confirmation in FDLOGIN and FDPAY. submit stores its PIN
	 * value in newPwdPin, which is the only PIN the FD requests send.
	 */
	CEditText secondPwdEdit;

	/**
	 * onCreate sets the 6-digit hint on it only in the pay modes. The other modes keep whatever
	 * text the view built.
	 */
	private TextView payHintView;

	private String opeType;

	/**
	 * Read from the stored PUBKEY preference. It is given to both fields only after a startup
	 * request succeeds.
	 */
	String publicKey;

	/**
	 * OCX_KEY from a successful startup response. It is also copied into extras as RandomKey, so
	 * UpdateResultActivity receives it.
	 */
	String randomKey;

	String userNo; // 用户编号

	String userId; // 用户登录id

	/**
	 * Both PINs are set by submit just before each request. The requestUpdate and requestFind
	 * methods read them as they stand, so they carry passwords only after submit has built them.
	 */
	String oldPwdPin;

	String newPwdPin;

	/**
	 * Read from QUES1 and ANS1. Only the FDPAY request and requestFindPayPassword send them.
	 */
	String question1;

	String answer1;

	/**
	 * Chooses the keypad, the title and hints, the validation rules and the endpoint. When no
	 * extras arrive it stays null, and the fields then get the 16-character alphanumeric keypad.
	 */
	String mode; // 模式

	/**
	 * SYSTM from a successful startup response, also copied into extras. It stays null until then,
	 * and submit checks it before building any PIN.
	 */
	String systemCode;

	@SuppressWarnings("unused")
	private void readExtras()
	{
		publicKey = SharePreStore.getStoredString(context, "PUBKEY");
		DebugUtil.verbose("apk----mPublicKey-----", publicKey);
		if (extras != null)
		{
			mode = extras.getString("MODE");
			question1 = extras.getString("QUES1");
			answer1 = extras.getString("ANS1");
			userNo = extras.getString("USRNO");
			userId = extras.getString("USRID");
			opeType = extras.getString("OPE_TYPE");
		}
	}

	/**
	 * Takes the widgets from view and sets up the fields, title and hints in the way onCreate
	 * does, with two differences. Here only FDPAY gets the 6-character keypad, so UPPAY falls into
	 * the alphanumeric branch, and UPPAY gets no pay hint. view must be built before this runs.
	 */
	private void initViews()
	{
		titleView = view.titleText;
		backButton = view.backButton;
		submitButton = view.confirmButton;

		clearFirstButton = view.oldPasswordIcon;
		clearSecondButton = view.newPasswordIcon;

		firstPwdEdit = view.oldPasswordInput;
		secondPwdEdit = view.newPasswordInput;

		payHintView = view.tipText;
		if ("FDPAY".equals(mode))
		{
			CEditTextAttrSet attrSet = new CEditTextAttrSet();
			attrSet.name = "SA-iSecurityPlugin_fdPay";
			attrSet.softkbdType = 2;
			attrSet.softkbdView = 1;
			attrSet.kbdRandom = true;
			attrSet.kbdVibrator = true;
			firstPwdEdit.initialize(attrSet);
			firstPwdEdit.setMaxLength((short) 6);

			CEditTextAttrSet attrSet2 = new CEditTextAttrSet();
			attrSet2.name = "SA-iSecurityPlugin_fdPay2";
			attrSet2.softkbdType = 2;
			attrSet2.softkbdView = 1;
			attrSet2.kbdRandom = true;
			attrSet2.kbdVibrator = true;
			secondPwdEdit.initialize(attrSet2);
			secondPwdEdit.setMaxLength((short) 6);
		}
		else
		{
			CEditTextAttrSet attrSet = new CEditTextAttrSet();
			attrSet.name = "SA-iSecurityPlugin";
			attrSet.softkbdType = 0;
			attrSet.softkbdStype = 0;
			attrSet.softkbdView = 1;
			attrSet.kbdRandom = true;
			attrSet.kbdVibrator = true;
			attrSet.accepts = "[a-zA-Z0-9]+";
			firstPwdEdit.initialize(attrSet);
			firstPwdEdit.setMaxLength((short) 16);
			firstPwdEdit.setContentType(3);

			CEditTextAttrSet attrSet2 = new CEditTextAttrSet();
			attrSet2.name = "SA-iSecurityPlugin2";
			attrSet2.softkbdType = 0;
			attrSet2.softkbdStype = 0;
			attrSet2.softkbdView = 1;
			attrSet2.kbdRandom = true;
			attrSet2.kbdVibrator = true;
			attrSet2.accepts = "[a-zA-Z0-9]+";
			secondPwdEdit.initialize(attrSet2);
			secondPwdEdit.setMaxLength((short) 16);
			secondPwdEdit.setContentType(3);

		}

		if ("UPLOGIN".equals(mode))
		{
			titleView.setText("重置登录密码");

			firstPwdEdit.setHint("请输入旧密码");
			secondPwdEdit.setHint("请输入新密码");

		}
		if ("UPPAY".equals(mode))
		{
			titleView.setText("重置支付密码");

			firstPwdEdit.setHint("请输入旧密码");
			secondPwdEdit.setHint("请输入新密码");

		}
		if ("FDPAY".equals(mode))
		{
			titleView.setText("重置支付密码");
			payHintView.setText("支付密码由6位数字组成");

			firstPwdEdit.setHint("请输入新密码");
			secondPwdEdit.setHint("请确认新密码");

		}
		if ("FDLOGIN".equals(mode))
		{
			titleView.setText("重置登录密码");

			firstPwdEdit.setHint("请输入新密码");
			secondPwdEdit.setHint("请确认新密码");

		}
	}

	/**
	 * Wires back to finish, confirm to submit and each clear icon to its own field, which is the
	 * same wiring onCreate does at its end.
	 */
	private void bindListeners()
	{
		// 监听返回按钮
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// 确定按钮
		submitButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				submit();
			}
		});
		clearFirstButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				firstPwdEdit.clear();
			}
		});
		clearSecondButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				secondPwdEdit.clear();
			}
		});
	}

	// 获取随机因子和系统码, 并设置密码控件的公钥
	@SuppressWarnings("unused")
	private void requestRandomKey()
	{
		// Sends the startup request with no parameters. The same request runs in onCreate and runs
		// again from submit while systemCode is null. Only an MCA00000 response sets randomKey and
		// systemCode, so after an error code or a null result both keep their earlier values.
		loadingDialog.show();
		InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080720.dom", null, new InvokeCallback()
		{

			@Override
			public void onResult(Object result)
			{
				// A null result counts as a network failure. Both branches hide the dialog before
				// doing anything else.
				if (result != null)
				{
					if (loadingDialog.isShowing())
					{
						loadingDialog.hide();
					}
					Map<String, Object> resultMap = (Map<String, Object>) result;
					if ("MCA00000".equals(resultMap.get("RSP_CD")))
					{
						randomKey = (String) resultMap.get("OCX_KEY");
						extras.putString("RandomKey", randomKey);
						systemCode = (String) resultMap.get("SYSTM");
						extras.putString("SYSTM", systemCode);

						// Any non-null systemCode was stored together with this call, because both
						// are set only in this success branch. submit refuses to build PINs while
						// systemCode is null, so the fields have their key before any PIN is
						// built.
						firstPwdEdit.publicKeyDER(publicKey);
						secondPwdEdit.publicKeyDER(publicKey);
					}
					else
					{
						showToast(resultMap.get("RSP_MSG").toString());
					}
				}
				else
				{
					if (loadingDialog.isShowing())
					{
						loadingDialog.hide();
					}
					showToast("网络异常");
				}
			}
		});
	}

	// 校验两次输入的密码, 再按模式提交
	private void submit()
	{
		// Runs on the confirm tap. It reads each field's measure value, length and verify code up
		// front, then checks them by mode. Every failed check shows a toast, clears the field or
		// fields at fault and returns before any request is sent.
		String firstText = firstPwdEdit.getMeasureValue();
		String secondText = secondPwdEdit.getMeasureValue();
		short firstLength = firstPwdEdit.getLength();
		short secondLength = secondPwdEdit.getLength();
		short flag = firstPwdEdit.verify();
		short secondVerify = secondPwdEdit.verify();

		// Pay password rules (FDPAY, UPPAY): both entries must be exactly 6 long. The first field
		// is checked before the second, and empty before length. A failing field is cleared
		// alone; in FDPAY (new and confirmation) a mismatch clears both.
		if ("FDPAY".equals(mode) || "UPPAY".equals(mode))
		{
			// Example in UPPAY: lengths 6 and 4 pass the first two checks but fail secondLength !=
			// 6. The 6-digit toast is shown and only the second field is cleared.
			if (firstLength == 0)
			{
				showToast("请输入新密码");
				firstPwdEdit.clear();
				return;
			}
			if (firstLength != 6)
			{
				showToast("密码由6个数字组成");
				firstPwdEdit.clear();
				return;
			}
			else if (secondLength == 0)
			{
				showToast("请输入确认密码");
				secondPwdEdit.clear();
				return;
			}
			else if (secondLength != 6)
			{
				showToast("密码由6个数字组成");
				secondPwdEdit.clear();
				return;
			}

			// UPPAY skips this comparison because its two fields hold different passwords.
			if ("FDPAY".equals(mode) && !firstText.equals(secondText))
			{
				showToast("两次密码输入不一致");
				firstPwdEdit.clear();
				secondPwdEdit.clear();
				return;
			}
		}
		else
		{
			if (firstLength == 0)
			{
				showToast("请输入新密码");
				firstPwdEdit.clear();
				return;
			}
			// Example: a 7-character first entry fails here and only the first field is cleared.
			// Lengths of 8 and of 16 both pass.
			if (firstLength < 8 || firstLength > 16)
			{
				showToast("新密码长度不能小于8位,不能大于16位");
				firstPwdEdit.clear();
				return;
			}
			else if (secondLength == 0)
			{
				showToast("请输入确认密码");
				secondPwdEdit.clear();
				return;
			}
			else if (secondLength < 8 || secondLength > 16)
			{
				showToast("新密码长度不能小于8位,不能大于16位");
				secondPwdEdit.clear();
				return;
			}

			// UPLOGIN's fields hold the old and the new password; FDLOGIN's the new one twice.
			if ("FDLOGIN".equals(mode) && !firstText.equals(secondText))
			{
				showToast("两次密码输入不一致");
				firstPwdEdit.clear();
				secondPwdEdit.clear();
				return;
			}
			// verify() is checked only outside FDPAY and UPPAY. A non-zero result from either field rejects
			// the entry and clears both fields.
			if (!String.valueOf(flag).equals("0") || !String.valueOf(secondVerify).equals("0"))
			{
				showToast("登录密码由数字和字母组成");
				firstPwdEdit.clear();
				secondPwdEdit.clear();
				return;
			}
		}

		// Without the startup values no PIN can be built, so the startup request runs again.
		if (systemCode == null)
		{
			// This tap ends once the request is sent. The user must tap confirm again after a
			// successful response.
			requestRandomKey();
			return;
		}

		// Only the four known modes send a request. Any other mode, including null when no extras
		// arrived, passes validation and sends no password request.
		if ("UPLOGIN".equals(mode))
		{
			// Both PINs are built from the system code followed by "000", so a system code of ABC
			// gives the argument ABC000. UPLOGIN sends the first field as OLDLOGPSW and the second
			// as LOGPSW.
			oldPwdPin = firstPwdEdit.getPinValue(systemCode + "000");
			newPwdPin = secondPwdEdit.getPinValue(systemCode + "000");
			loadingDialog.show();
			Map<String, String> params = new HashMap<String, String>();
			params.put("USRNO", userNo);
			params.put("USRID", userId);
			params.put("REG_EMAIL", "");
			params.put("OLDLOGPSW", oldPwdPin);
			params.put("LOGPSW", newPwdPin);
			InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080075.dom", params, new InvokeCallback()
			{

				@Override
				public void onResult(Object result)
				{
					// A null result means no response, so the dialog is hidden and a network toast
					// is shown. Otherwise only RSP_CD MCA00000 counts as success. Any other code
					// clears both fields, moves focus back to the first one and shows RSP_MSG.
					if (result != null)
					{
						if (loadingDialog.isShowing())
						{
							loadingDialog.hide();
						}
						Map<String, Object> resultMap = (Map<String, Object>) result;
						if (!"MCA00000".equals(resultMap.get("RSP_CD")))
						{

							firstPwdEdit.clear();
							secondPwdEdit.clear();
							firstPwdEdit.requestFocus();
							showToast(resultMap.get("RSP_MSG").toString());
						}
						else
						{

							firstPwdEdit.clear();
							secondPwdEdit.clear();
							// Both fields are cleared before leaving. The extras now also carry
							// RandomKey and SYSTM from startup and go to UpdateResultActivity
							// under request code 16; onActivityResult handles what comes back.
							navigateForResult(UpdateResultActivity.class, extras, 16);

						}
					}
					else
					{
						if (loadingDialog.isShowing())
						{
							loadingDialog.hide();
						}
						showToast("网络异常");
					}
				}
			});
		}

		else if ("UPPAY".equals(mode))
		{
			// Uses the same PIN scheme as UPLOGIN, sent as OLDPAYPSW and PAYPSW to a different
			// endpoint. The response handling matches the UPLOGIN branch.
			oldPwdPin = firstPwdEdit.getPinValue(systemCode + "000");
			newPwdPin = secondPwdEdit.getPinValue(systemCode + "000");
			loadingDialog.show();
			Map<String, String> params = new HashMap<String, String>();
			params.put("USRNO", userNo);
			params.put("USRID", userId);
			params.put("REG_EMAIL", "");
			params.put("OLDPAYPSW", oldPwdPin);
			params.put("PAYPSW", newPwdPin);
			InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080070.dom", params, new InvokeCallback()
			{

				@Override
				public void onResult(Object result)
				{
					if (result != null)
					{
						if (loadingDialog.isShowing())
						{
							loadingDialog.hide();
						}
						Map<String, Object> resultMap = (Map<String, Object>) result;
						if (!"MCA00000".equals(resultMap.get("RSP_CD")))
						{

							firstPwdEdit.clear();
							secondPwdEdit.clear();
							firstPwdEdit.requestFocus();
							showToast(resultMap.get("RSP_MSG").toString());
						}
						else
						{

							firstPwdEdit.clear();
							secondPwdEdit.clear();
							navigateForResult(UpdateResultActivity.class, extras, 16);
						}
					}
					else
					{
						if (loadingDialog.isShowing())
						{
							loadingDialog.hide();
						}
						showToast("网络异常");
					}
				}
			});
		}
		else if ("FDPAY".equals(mode))
		{
			// The first field's PIN goes into oldPwdPin but is not sent. The request carries the
			// question and answer from the extras and the second field's PIN as NEWPAYPSW; the
			// earlier check made sure both fields hold the same text.
			oldPwdPin = firstPwdEdit.getPinValue(systemCode + "000");
			newPwdPin = secondPwdEdit.getPinValue(systemCode + "000");
			loadingDialog.show();
			Map<String, String> params = new HashMap<String, String>();
			params.put("USRID", userId);
			params.put("USRNO", userNo);
			params.put("QUES1", question1);
			params.put("ANS1", answer1);
			params.put("NEWPAYPSW", newPwdPin);
			InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080090.dom", params, new InvokeCallback()
			{

				@Override
				public void onResult(Object result)
				{
					if (result != null)
					{
						if (loadingDialog.isShowing())
						{
							loadingDialog.hide();
						}
						Map<String, Object> resultMap = (Map<String, Object>) result;
						if (!"MCA00000".equals(resultMap.get("RSP_CD")))
						{

							firstPwdEdit.clear();
							secondPwdEdit.clear();
							firstPwdEdit.requestFocus();
							showToast(resultMap.get("RSP_MSG").toString());
						}
						else
						{
							firstPwdEdit.clear();
							secondPwdEdit.clear();
							navigateForResult(UpdateResultActivity.class, extras, 16);

						}
					}
					else
					{
						if (loadingDialog.isShowing())
						{
							loadingDialog.hide();
						}
						showToast("网络异常");
					}
				}
			});

		}
		else if ("FDLOGIN".equals(mode))
		{
			// Sends only USRID, an empty REG_EMAIL and the second field's PIN as NEWLOGPSW. The
			// first field serves only to confirm the text.
			oldPwdPin = firstPwdEdit.getPinValue(systemCode + "000");
			newPwdPin = secondPwdEdit.getPinValue(systemCode + "000");
			loadingDialog.show();
			Map<String, String> params = new HashMap<String, String>();
			params.put("USRID", userId);
			params.put("REG_EMAIL", "");
			params.put("NEWLOGPSW", newPwdPin);
			InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080050.dom", params, new InvokeCallback()
			{
				@Override
				public void onResult(Object result)
				{
					if (result != null)
					{
						if (loadingDialog.isShowing())
						{
							loadingDialog.hide();
						}
						@SuppressWarnings("unchecked")
						Map<String, Object> resultMap = (Map<String, Object>) result;
						if (!"MCA00000".equals(resultMap.get("RSP_CD")))
						{
							firstPwdEdit.clear();
							secondPwdEdit.clear();
							firstPwdEdit.requestFocus();
							showToast(resultMap.get("RSP_MSG").toString());
						}
						else
						{
							firstPwdEdit.clear();
							secondPwdEdit.clear();
							navigateForResult(UpdateResultActivity.class, extras, 16);
						}
					}
					else
					{
						if (loadingDialog.isShowing())
						{
							loadingDialog.hide();
						}
						showToast("网络异常");
					}
				}
			});
		}
	}

	// 找回支付密码
	@SuppressWarnings("unused")
	private void requestFindPayPassword()
	{
		// Sends the same request as submit's FDPAY branch, using whatever newPwdPin, question1 and
		// answer1 hold when it is called. The response handling matches submit's.
		loadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("USRID", userId);
		params.put("USRNO", userNo);
		params.put("QUES1", question1);
		params.put("ANS1", answer1);
		params.put("NEWPAYPSW", newPwdPin);
		InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080090.dom", params, new InvokeCallback()
		{
			@Override
			public void onResult(Object result)
			{
				if (result != null)
				{
					if (loadingDialog.isShowing())
					{
						loadingDialog.hide();
					}
					Map<String, Object> resultMap = (Map<String, Object>) result;
					if (!"MCA00000".equals(resultMap.get("RSP_CD")))
					{
						firstPwdEdit.clear();
						secondPwdEdit.clear();
						firstPwdEdit.requestFocus();
						showToast(resultMap.get("RSP_MSG").toString());
					}
					else
					{
						firstPwdEdit.clear();
						secondPwdEdit.clear();
						navigateForResult(UpdateResultActivity.class, extras, 16);
					}
				}
				else
				{
					if (loadingDialog.isShowing())
					{
						loadingDialog.hide();
					}
					showToast("网络异常");
				}
			}
		});
	}

	// 找回登录密码
	@SuppressWarnings("unused")
	private void requestFindLoginPassword()
	{
		// Sends the same request as submit's FDLOGIN branch, built from userId and the current
		// newPwdPin.
		loadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("USRID", userId);
		params.put("REG_EMAIL", "");
		params.put("NEWLOGPSW", newPwdPin);
		InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080050.dom", params, new InvokeCallback()
		{
			@Override
			public void onResult(Object result)
			{
				if (result != null)
				{
					if (loadingDialog.isShowing())
					{
						loadingDialog.hide();
					}
					Map<String, Object> resultMap = (Map<String, Object>) result;
					if (!"MCA00000".equals(resultMap.get("RSP_CD")))
					{
						firstPwdEdit.clear();
						secondPwdEdit.clear();
						firstPwdEdit.requestFocus();
						showToast(resultMap.get("RSP_MSG").toString());
					}
					else
					{
						firstPwdEdit.clear();
						secondPwdEdit.clear();
						navigateForResult(UpdateResultActivity.class, extras, 16);
					}
				}
				else
				{
					if (loadingDialog.isShowing())
					{
						loadingDialog.hide();
					}
					showToast("网络异常");
				}
			}
		});
	}

	// 修改登录密码
	@SuppressWarnings("unused")
	private void requestUpdateLoginPassword()
	{
		// Sends the same request as submit's UPLOGIN branch, using both PIN fields as submit last
		// set them.
		loadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("USRNO", userNo);
		params.put("USRID", userId);
		params.put("REG_EMAIL", "");
		params.put("OLDLOGPSW", oldPwdPin);
		params.put("LOGPSW", newPwdPin);
		InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080075.dom", params, new InvokeCallback()
		{
			@Override
			public void onResult(Object result)
			{
				if (result != null)
				{
					if (loadingDialog.isShowing())
					{
						loadingDialog.hide();
					}
					Map<String, Object> resultMap = (Map<String, Object>) result;
					if (!"MCA00000".equals(resultMap.get("RSP_CD")))
					{
						firstPwdEdit.clear();
						secondPwdEdit.clear();
						firstPwdEdit.requestFocus();
						showToast(resultMap.get("RSP_MSG").toString());
					}
					else
					{
						firstPwdEdit.clear();
						secondPwdEdit.clear();
						navigateForResult(UpdateResultActivity.class, extras, 16);
					}
				}
				else
				{
					if (loadingDialog.isShowing())
					{
						loadingDialog.hide();
					}
					showToast("网络异常");
				}
			}
		});
	}

	// 修改支付密码
	@SuppressWarnings("unused")
	private void requestUpdatePayPassword()
	{
		// Sends the same request as submit's UPPAY branch, using oldPwdPin and newPwdPin as submit
		// last set them.
		loadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("USRNO", userNo);
		params.put("USRID", userId);
		params.put("REG_EMAIL", "");
		params.put("OLDPAYPSW", oldPwdPin);
		params.put("PAYPSW", newPwdPin);
		InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080070.dom", params, new InvokeCallback()
		{
			@Override
			public void onResult(Object result)
			{
				if (result != null)
				{
					if (loadingDialog.isShowing())
					{
						loadingDialog.hide();
					}
					Map<String, Object> resultMap = (Map<String, Object>) result;
					if (!"MCA00000".equals(resultMap.get("RSP_CD")))
					{
						firstPwdEdit.clear();
						secondPwdEdit.clear();
						firstPwdEdit.requestFocus();
						showToast(resultMap.get("RSP_MSG").toString());
					}
					else
					{
						firstPwdEdit.clear();
						secondPwdEdit.clear();
						navigateForResult(UpdateResultActivity.class, extras, 16);
					}
				}
				else
				{
					if (loadingDialog.isShowing())
					{
						loadingDialog.hide();
					}
					showToast("网络异常");
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted. Only result code 12 is passed on, with the same data, to
		// the activity that started this one, and then this screen closes. Any other result code
		// leaves this screen open with its fields already cleared.
		if (resultCode == 12)
		{
			this.setResult(12, data);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The view must be built and set before the widget fields are taken from it. Those fields
		// must be set before the startup callback runs, because it writes the public key into both
		// input fields.
		view = new UI_JarActivityUpdatePwd(context);
		this.setContentView(view.buildView());

		ActivityList.activityList.add(this);

		publicKey = SharePreStore.getStoredString(context, "PUBKEY");
		DebugUtil.verbose("apk----mPublicKey-----", publicKey);
		// With no extras, mode stays null, so none of the title or hint branches below applies and
		// both fields get the alphanumeric keypad.
		if (extras != null)
		{
			mode = extras.getString("MODE");
			question1 = extras.getString("QUES1");
			answer1 = extras.getString("ANS1");
			userNo = extras.getString("USRNO");
			userId = extras.getString("USRID");
			opeType = extras.getString("OPE_TYPE");
		}

		titleView = view.titleText;
		backButton = view.backButton;
		submitButton = view.confirmButton;

		clearFirstButton = view.oldPasswordIcon;
		clearSecondButton = view.newPasswordIcon;

		firstPwdEdit = view.oldPasswordInput;
		secondPwdEdit = view.newPasswordInput;

		payHintView = view.tipText;
		// The pay modes (FDPAY, UPPAY) use a 6-character pad (softkbdType 2). Every other mode uses a
		// 16-character pad limited to letters and digits. Each field is initialized under its own
		// name.
		if ("FDPAY".equals(mode) || "UPPAY".equals(mode))
		{
			CEditTextAttrSet attrSet = new CEditTextAttrSet();
			attrSet.name = "SA-iSecurityPlugin_fdPay";
			attrSet.softkbdType = 2;
			attrSet.softkbdView = 1;
			attrSet.kbdRandom = true;
			attrSet.kbdVibrator = true;
			firstPwdEdit.initialize(attrSet);
			firstPwdEdit.setMaxLength((short) 6);

			CEditTextAttrSet attrSet2 = new CEditTextAttrSet();
			attrSet2.name = "SA-iSecurityPlugin_fdPay2";
			attrSet2.softkbdType = 2;
			attrSet2.softkbdView = 1;
			attrSet2.kbdRandom = true;
			attrSet2.kbdVibrator = true;
			secondPwdEdit.initialize(attrSet2);
			secondPwdEdit.setMaxLength((short) 6);
		}
		else
		{
			CEditTextAttrSet attrSet = new CEditTextAttrSet();
			attrSet.name = "SA-iSecurityPlugin";
			attrSet.softkbdType = 0;
			attrSet.softkbdStype = 0;
			attrSet.softkbdView = 1;
			attrSet.kbdRandom = true;
			attrSet.kbdVibrator = true;
			attrSet.accepts = "[a-zA-Z0-9]+";
			firstPwdEdit.initialize(attrSet);
			firstPwdEdit.setMaxLength((short) 16);
			firstPwdEdit.setContentType(3);

			CEditTextAttrSet attrSet2 = new CEditTextAttrSet();
			attrSet2.name = "SA-iSecurityPlugin2";
			attrSet2.softkbdType = 0;
			attrSet2.softkbdStype = 0;
			attrSet2.softkbdView = 1;
			attrSet2.kbdRandom = true;
			attrSet2.kbdVibrator = true;
			attrSet2.accepts = "[a-zA-Z0-9]+";
			secondPwdEdit.initialize(attrSet2);
			secondPwdEdit.setMaxLength((short) 16);
			secondPwdEdit.setContentType(3);

		}

		if ("UPLOGIN".equals(mode))
		{
			titleView.setText("重置登录密码");

			firstPwdEdit.setHint("请输入旧密码");
			secondPwdEdit.setHint("请输入新密码");

		}
		if ("UPPAY".equals(mode))
		{
			titleView.setText("重置支付密码");
			payHintView.setText("支付密码由6位数字组成");

			firstPwdEdit.setHint("请输入旧密码");
			secondPwdEdit.setHint("请输入新密码");

		}
		if ("FDPAY".equals(mode))
		{
			titleView.setText("重置支付密码");
			// The pay modes show the 6-digit hint.
			payHintView.setText("支付密码由6位数字组成");

			firstPwdEdit.setHint("请输入新密码");
			secondPwdEdit.setHint("请确认新密码");

		}
		if ("FDLOGIN".equals(mode))
		{
			titleView.setText("重置登录密码");

			firstPwdEdit.setHint("请输入新密码");
			secondPwdEdit.setHint("请确认新密码");

		}

		{
			// Runs the same startup request as requestRandomKey, once for each onCreate and before
			// the listeners are bound. If the response has not arrived or has failed, submit sees
			// a null systemCode and asks again.
			loadingDialog.show();
			InvokeHTTP.getInstance().enqueue("OAPPMCA1/APP4080720.dom", null, new InvokeCallback()
			{

				@Override
				public void onResult(Object result)
				{
					if (result != null)
					{
						if (loadingDialog.isShowing())
						{
							loadingDialog.hide();
						}
						Map<String, Object> resultMap = (Map<String, Object>) result;
						if ("MCA00000".equals(resultMap.get("RSP_CD")))
						{
							randomKey = (String) resultMap.get("OCX_KEY");
							extras.putString("RandomKey", randomKey);
							systemCode = (String) resultMap.get("SYSTM");
							extras.putString("SYSTM", systemCode);

							firstPwdEdit.publicKeyDER(publicKey);
							secondPwdEdit.publicKeyDER(publicKey);
						}
						else
						{
							showToast(resultMap.get("RSP_MSG").toString());
						}
					}
					else
					{
						if (loadingDialog.isShowing())
						{
							loadingDialog.hide();
						}
						showToast("网络异常");
					}
				}
			});
		}

		// Back finishes this activity without setting a result.
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		// 确定按钮
		submitButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				submit();
			}
		});
		// Each clear icon empties only its own field.
		clearFirstButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				firstPwdEdit.clear();
			}
		});
		clearSecondButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				secondPwdEdit.clear();
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Everywhere else the dialog is only hidden with hide(). dismiss() here removes it, so it
		// does not outlive the activity.
		loadingDialog.dismiss();
	}
}
