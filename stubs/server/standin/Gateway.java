/*
 * Stand-in for the payment SDK's gateway (not part of the app, and not to be had here): the server
 * behind Config.mcaBaseUrl that answers OAPPMCA1/APPnnnnnnn.dom and OSDKMCA1/SDKnnnnnnn.dom.
 * Requests are form POSTs in GBK; every reply is a JSON object of strings (GBK) with RSP_CD and
 * RSP_MSG (MCA00000 for success) and the MCA_JSESSIONID cookie.
 * State lives in memory, seeded from the "gateway" part of seed.json: wallet users (login and pay
 * passwords, security question and answer, real name and ID, balance in yuan, bound cards with
 * agreement numbers, red packets, vouchers), merchants and marketing reductions. SMS codes are
 * made up and printed to stdout. A payment moves money from the wallet (and the red packets and
 * vouchers it names) to the merchant, records the order and POSTs the result to the order's
 * notify_url.
 * PIN fields come encrypted by the CEditText stand-in: RSA/ECB/PKCS1Padding with the public key
 * handed out in APP4080620, over "entry|salt", in Base64. The key pair is made at start; its
 * private key also signs the personal certificates (SDK4090101) and the RET_DATA of payments.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

public class Gateway {
    private static final Charset GBK = Charset.forName("GBK");
    private static final String OK = "MCA00000";

    /** A refused request: its code and message go back as RSP_CD / RSP_MSG. */
    static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Txn {
        void run(Map<String, String> p, JsonObject reply) throws Exception;
    }

    private final Map<String, Txn> txns = new HashMap<>();
    private final JsonObject seed;
    private final JsonArray users;
    private final List<JsonObject> orders = new ArrayList<>();
    /** Sent SMS codes by phone + "/" + USETYP. */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Phones whose identity was checked (APP4080980) and may reset the login password once. */
    private final Map<String, Boolean> identityChecked = new HashMap<>();
    /** QR tokens: the USRNO that bound or used each one. */
    private final Map<String, String> qrTokens = new HashMap<>();
    private final KeyPair keys;
    private final X509Certificate caCert;
    private final SecureRandom random = new SecureRandom();
    private long serial;

    private Gateway(JsonObject seed) throws Exception {
        this.seed = seed;
        this.users = seed.getAsJsonArray("users");
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        keys = gen.generateKeyPair();
        X500Name ca = new X500Name("CN=Stand-in Gateway CA,C=CN");
        caCert = sign(new JcaX509v3CertificateBuilder(ca, BigInteger.ONE, new Date(),
                new Date(System.currentTimeMillis() + 3650L * 86400000), ca, keys.getPublic()));
        register();
    }

    public static void mount(HttpServer server, JsonObject seed, StandInServer owner) {
        try {
            Gateway g = new Gateway(seed);
            owner.gateway = g;
            server.createContext("/mca/OAPPMCA1/", g::handle);
            server.createContext("/mca/OSDKMCA1/", g::handle);
            // the wallet's service agreement page (Config.connectUrl)
            server.createContext("/hipos/service/cnct.xhtml", ex -> StandInServer.send(ex, 200, "text/html; charset=UTF-8",
                    "<html><head><meta charset=\"UTF-8\"></head><body><h3>用户服务协议</h3><p>支付网关替身的协议页。</p></body></html>"
                            .getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("gateway stand-in", e);
        }
    }

    private void handle(HttpExchange ex) throws java.io.IOException {
        Map<String, String> p = StandInServer.params(ex, StandInServer.body(ex), GBK);
        String path = ex.getRequestURI().getPath();
        String txn = path.substring(path.lastIndexOf('/') + 1).replace(".dom", "");
        JsonObject reply = new JsonObject();
        reply.addProperty("RSP_CD", OK);
        reply.addProperty("RSP_MSG", "交易成功");
        Txn t = txns.get(txn);
        try {
            if (t == null) {
                throw new Refusal("MCA00404", "不支持的交易 " + txn);
            }
            synchronized (this) {
                t.run(p, reply);
            }
        } catch (Refusal r) {
            reply = new JsonObject();
            reply.addProperty("RSP_CD", r.code);
            reply.addProperty("RSP_MSG", r.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = new JsonObject();
            reply.addProperty("RSP_CD", "MCA99999");
            reply.addProperty("RSP_MSG", "系统异常");
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie == null || !cookie.contains("MCA_JSESSIONID=")) {
            ex.getResponseHeaders().add("Set-Cookie", "MCA_JSESSIONID=" + UUID.randomUUID().toString().replace("-", "") + "; Path=/mca");
        }
        StandInServer.send(ex, 200, "application/json;charset=GBK", reply.toString().getBytes(GBK));
    }

    synchronized String smsCode(String phone, String use) {
        return smsCodes.get(phone + "/" + use);
    }

    synchronized String orderNo(String merchantOrderId) {
        for (JsonObject o : orders) {
            if (s(o, "MERCORDNO").equals(merchantOrderId)) {
                return s(o, "ORDNO");
            }
        }
        return null;
    }

    // ---- the transactions ----

    private void register() {
        txns.put("APP4080620", (p, r) -> r.addProperty("PUBKEY", hex(keys.getPublic().getEncoded())));
        txns.put("APP4080720", (p, r) -> {
            r.addProperty("OCX_KEY", hex(randomBytes(16)));
            r.addProperty("SYSTM", now("yyyyMMddHHmmss"));
        });
        txns.put("APP4080010", (p, r) -> {
            JsonObject u = user(p);
            check(s(u, "LOGPSW").equals(pin(p.get("LOGPSW"))), "登录密码错误");
            r.addProperty("USRCNM", s(u, "USRNM"));
            r.addProperty("DRW_BAL", s(u, "balance"));
            r.addProperty("USRNO", s(u, "USRNO"));
            r.addProperty("SERTM", now("yyyyMMddHHmmss"));
            r.addProperty("RELFLG", relFlag(u));
        });
        txns.put("APP4080630", (p, r) -> {
            JsonObject u = user(p);
            r.add("GWA", gwa());
            r.addProperty("DRW_BAL", s(u, "balance"));
            r.addProperty("CURACBAL", s(u, "balance"));
            r.addProperty("USRCNM", s(u, "USRNM"));
            r.addProperty("CUS_REAL_NM", s(u, "USRNM"));
            r.addProperty("HAVA_LOGPWD", s(u, "LOGPSW").isEmpty() ? "0" : "1");
            r.addProperty("USR_NO", s(u, "USRNO"));
            r.addProperty("REAL_NM_FLG", relFlag(u));
        });
        txns.put("APP4080030", (p, r) -> {
            String phone = required(p, "MBL_NO", "手机号不能为空");
            String use = p.getOrDefault("USETYP", "");
            boolean known = find(phone) != null;
            check(!"1".equals(use) || !known, "该手机号已注册");
            check(!("2".equals(use) || "8".equals(use)) || known, "该手机号未注册");
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(phone + "/" + use, code);
            System.out.println("[gateway] SMS to " + phone + " (USETYP " + use + "): code " + code);
        });
        txns.put("APP4080040", (p, r) -> smsCheck(p.get("MBL_NO"), p.get("USETYP"), p.get("MSGPSW")));
        txns.put("APP4080020", (p, r) -> {
            String phone = required(p, "USRID", "手机号不能为空");
            check(find(phone) == null, "该手机号已注册");
            smsCheck(phone, "1", p.get("MSG_PSW"));
            JsonObject u = new JsonObject();
            u.addProperty("USRID", phone);
            u.addProperty("USRNO", String.format("U%09d", users.size() + 1));
            u.addProperty("LOGPSW", notEmpty(pin(p.get("LOG_PSWD")), "登录密码无效"));
            u.addProperty("PAYPSW", notEmpty(pin(p.get("PAY_PSWD")), "支付密码无效"));
            u.addProperty("QUES1", required(p, "PSW_QES", "密保问题不能为空"));
            u.addProperty("ANS1", required(p, "PSW_ANS", "密保答案不能为空"));
            u.addProperty("USRNM", required(p, "USRNM", "真实姓名不能为空"));
            u.addProperty("IDNO", required(p, "IDNO", "身份证号不能为空"));
            u.addProperty("balance", "0.00");
            for (String list : new String[] {"cards", "redPackets", "vouchers"}) {
                u.add(list, new JsonArray());
            }
            users.add(u);
            smsCodes.remove(phone + "/1");
        });
        txns.put("APP4080080", (p, r) -> r.addProperty("QUES1", s(user(p), "QUES1")));
        txns.put("APP4080980", (p, r) -> {
            JsonObject u = user(p.get("MBL_NO"));
            if ("3".equals(p.get("OPR_TYP"))) {
                check(s(u, "IDNO").equalsIgnoreCase(p.getOrDefault("IC_NO", "").trim()), "身份证号不正确");
            } else {
                answerCheck(u, p.get("CHW_QUES1"), p.get("CHW_ANS1"));
            }
            identityChecked.put(s(u, "USRID"), true);
        });
        txns.put("APP4080050", (p, r) -> {
            JsonObject u = user(p);
            check(identityChecked.remove(s(u, "USRID")) != null, "请先验证身份");
            u.addProperty("LOGPSW", notEmpty(pin(p.get("NEWLOGPSW")), "新密码无效"));
        });
        txns.put("APP4080075", (p, r) -> changePassword(user(p), "LOGPSW", p.get("OLDLOGPSW"), p.get("LOGPSW")));
        txns.put("APP4080070", (p, r) -> changePassword(user(p), "PAYPSW", p.get("OLDPAYPSW"), p.get("PAYPSW")));
        txns.put("APP4080090", (p, r) -> {
            JsonObject u = user(p);
            answerCheck(u, p.get("QUES1"), p.get("ANS1"));
            u.addProperty("PAYPSW", notEmpty(pin(p.get("NEWPAYPSW")), "新密码无效"));
        });

        txns.put("SDK4090010", (p, r) -> payPassword(user(p), p));
        txns.put("SDK4090250", (p, r) -> smsCheck(p.get("BNKPHONE"), "3", p.get("SMSCD")));
        txns.put("SDK4090151", (p, r) -> {
            JsonObject u = user(p);
            String cardNo = required(p, "BNKCRDNO", "卡号不能为空");
            smsCheck(p.get("BNKPHONE"), p.getOrDefault("USETYP", "3"), p.get("CHK_NO"));
            check(!s(u, "USRNM").isEmpty() || !p.getOrDefault("CRDHOLDERNM", "").isEmpty(), "持卡人姓名不能为空");
            check(s(u, "USRNM").isEmpty() || s(u, "USRNM").equals(p.getOrDefault("CRDHOLDERNM", s(u, "USRNM"))),
                    "持卡人与实名信息不符");
            for (JsonElement c : u.getAsJsonArray("cards")) {
                check(!cardNo.equals(s(c.getAsJsonObject(), "BNKCRDNO")), "该银行卡已绑定");
            }
            JsonObject card = new JsonObject();
            card.addProperty("AGR_NO", "AGR" + now("yyyyMMddHHmmss") + String.format("%04d", ++serial));
            card.addProperty("BNKNO", p.getOrDefault("BNKNO", "").replaceFirst("^F2P", ""));
            card.addProperty("BNKCRDNO", cardNo);
            card.addProperty("BNKPHONE", p.get("BNKPHONE"));
            card.addProperty("CRDTYP", p.getOrDefault("CRDTYP", "0"));
            u.getAsJsonArray("cards").add(card);
            smsCodes.remove(p.get("BNKPHONE") + "/3");
            r.addProperty("AGR_NO", s(card, "AGR_NO"));
        });
        txns.put("SDK4090152", (p, r) -> {
            JsonArray list = new JsonArray();
            for (JsonElement c : user(p).getAsJsonArray("cards")) {
                JsonObject card = c.getAsJsonObject(), item = new JsonObject();
                item.addProperty("QUICK_BNK_NO", s(card, "BNKNO"));
                item.addProperty("CAP_CRD_NO", s(card, "BNKCRDNO"));
                item.addProperty("CAP_CRD_TYP", s(card, "CRDTYP"));
                item.addProperty("AGR_NO", s(card, "AGR_NO"));
                list.add(item);
            }
            r.add("GWA", gwa());
            r.addProperty("CRD_NUM", String.valueOf(list.size()));
            r.add("CRD", list);
        });
        txns.put("SDK4090210", (p, r) -> coupons(p, r, "redPackets", "BONREC", "BONREC_NUM"));
        txns.put("SDK4090220", (p, r) -> coupons(p, r, "vouchers", "VCHREC", "VCHREC_NUM"));
        txns.put("SDK4090270", (p, r) -> {
            JsonObject m = reduction(p.get("MERCID"), fen(p.get("TXNAMT")));
            r.addProperty("MKMFLG", m == null ? "1" : "0");
            r.addProperty("MKMREDUCE", m == null ? "" : m.toString());
        });
        txns.put("SDK4090260", (p, r) -> {
            JsonObject u = user(p);
            payPassword(u, p);
            card(u, p.get("AGR_NO"));
            BigDecimal amount = fen(p.get("RECHARGE_AMT"));
            check(amount.signum() > 0, "充值金额有误");
            u.addProperty("balance", money(yuan(s(u, "balance")).add(amount)));
        });
        txns.put("SDK4090380", (p, r) -> {
            JsonObject o = newOrder(p.get("req_data"));
            o.addProperty("TN", now("yyyyMMddHHmmss") + String.format("%07d", ++serial));
            r.addProperty("BANK_TN_NO", s(o, "TN"));
        });
        txns.put("SDK4090281", (p, r) -> {
            JsonObject u = user(p);
            String token = required(p, "TOKEN", "二维码无效");
            check(s(u, "USRNO").equals(qrTokens.getOrDefault(token, s(u, "USRNO"))), "二维码已被使用");
            qrTokens.put(token, s(u, "USRNO"));
        });
        // account payments: PAY_AMT is what the wallet pays
        txns.put("SDK4090120", (p, r) -> pay(user(p), newOrder(p.get("REQ_DATA")), p, null, r));
        txns.put("SDK4090070", (p, r) -> pay(user(p), oldOrder(p), p, null, r));
        txns.put("SDK4090320", (p, r) -> {
            JsonObject u = user(p);
            Map<String, String> data = personalData(u, p);
            String token = data.getOrDefault("TOKEN", "");
            check(s(u, "USRNO").equals(qrTokens.getOrDefault(token, s(u, "USRNO"))), "二维码已被使用");
            pay(u, newOrder(p.get("REQ_DATA")), data, null, r);
            qrTokens.put(token, s(u, "USRNO"));
        });
        // card payments: PAY_AMT goes to the bound card, the rest (up to ACCOUNT_AMT) to the wallet
        txns.put("SDK4090140", (p, r) -> cardPay(p, newOrder(p.get("REQ_DATA")), r));
        txns.put("SDK4090150", (p, r) -> cardPay(p, oldOrder(p), r));
        txns.put("SDK4090340", (p, r) -> {
            String token = required(p, "TOKEN", "二维码无效"), no = s(user(p), "USRNO");
            check(no.equals(qrTokens.getOrDefault(token, no)), "二维码已被使用");
            cardPay(p, newOrder(p.get("REQ_DATA")), r);
            qrTokens.put(token, no);
        });
        txns.put("SDK4090101", (p, r) -> {
            JsonObject u = user(p);
            PKCS10CertificationRequest csr = new PKCS10CertificationRequest(base64(p.get("P10CSR")));
            check(csr.isSignatureValid(new JcaContentVerifierProviderBuilder().build(csr.getSubjectPublicKeyInfo())),
                    "证书请求签名无效");
            check(csr.getSubject().equals(new X500Name(p.get("DN")))
                    && s(u, "USRNO").equals(cn(csr.getSubject())), "证书主题与用户不符");
            X509Certificate cert = sign(new X509v3CertificateBuilder(X500Name.getInstance(caCert.getSubjectX500Principal().getEncoded()),
                    BigInteger.valueOf(System.currentTimeMillis()), new Date(),
                    new Date(System.currentTimeMillis() + 365L * 86400000), csr.getSubject(), csr.getSubjectPublicKeyInfo()));
            r.addProperty("CERT", Base64.getEncoder().encodeToString(cert.getEncoded()));
        });
    }

    // ---- payments ----

    private void cardPay(Map<String, String> p, JsonObject order, JsonObject r) throws Exception {
        JsonObject u = user(p);
        payPassword(u, p);
        pay(u, order, p, card(u, p.get("AGR_NO")), r);
    }

    /**
     * Pays the order: the reduction and the red packets and vouchers named come off first, a card
     * (when given) pays PAY_AMT, and the wallet pays the rest. Then the merchant is credited,
     * the order recorded as paid and its notify URL told.
     */
    private void pay(JsonObject u, JsonObject o, Map<String, String> p, JsonObject card, JsonObject r) throws Exception {
        check(!"paid".equals(s(o, "status")), "订单已支付");
        BigDecimal amount = yuan(s(o, "ORD_AMT"));
        String[] reduce = p.getOrDefault("REDUCE_STR", "").split("\\|");
        JsonObject m = reduction(s(o, "MER_ID"), amount);
        BigDecimal off = m != null && reduce[0].equals(s(m, "MKT_ID")) ? yuan(s(m, "PRD_AMT")).min(amount) : BigDecimal.ZERO;
        BigDecimal bonus = fen(p.get("BON_TOT_AMT")), voucher = fen(p.get("VCH_TOT_AMT"));
        BigDecimal rest = amount.subtract(off).subtract(bonus).subtract(voucher).max(BigDecimal.ZERO);
        BigDecimal cardPart = BigDecimal.ZERO, wallet;
        if (card != null) {
            cardPart = fen(p.get("PAY_AMT")).min(rest);
            wallet = rest.subtract(cardPart);
            check(wallet.compareTo(fen(p.get("ACCOUNT_AMT"))) <= 0, "支付金额不足");
        } else {
            check(fen(p.get("PAY_AMT")).compareTo(rest) >= 0, "支付金额不足");
            wallet = rest;
        }
        check(wallet.compareTo(yuan(s(u, "balance"))) <= 0, "账户余额不足");
        useCoupons(u.getAsJsonArray("redPackets"), p.get("BON_STR"), bonus, false);
        useCoupons(u.getAsJsonArray("vouchers"), p.get("VCH_STR"), voucher, true);
        u.addProperty("balance", money(yuan(s(u, "balance")).subtract(wallet)));
        JsonObject merchant = merchant(s(o, "MER_ID"));
        merchant.addProperty("balance", money(yuan(s(merchant, "balance")).add(amount)));
        o.addProperty("status", "paid");
        o.addProperty("USRNO", s(u, "USRNO"));
        o.addProperty("PAYTM", now("yyyyMMddHHmmss"));
        o.addProperty("WALLET_AMT", money(wallet));
        o.addProperty("CARD_AMT", money(cardPart));
        o.addProperty("AGR_NO", card == null ? "" : s(card, "AGR_NO"));
        System.out.println("[gateway] order " + s(o, "ORDNO") + " (" + s(o, "MERCORDNO") + ") paid " + s(o, "ORD_AMT")
                + " by " + s(u, "USRID") + ": wallet " + money(wallet) + ", card " + money(cardPart));

        Map<String, String> result = new LinkedHashMap<>();
        result.put("order_id", s(o, "MERCORDNO"));
        result.put("mer_id", s(o, "MER_ID"));
        result.put("total_amount", s(o, "ORD_AMT"));
        result.put("trade_no", s(o, "ORDNO"));
        result.put("trade_status", "SUCCESS");
        result.put("pay_time", s(o, "PAYTM"));
        notify(s(o, "notify_url"), result);
        String retData = new Gson().toJson(result);
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(retData.getBytes(StandardCharsets.UTF_8));
        r.addProperty("STATUS", "SUCCESS");
        r.addProperty("CHARSET", p.getOrDefault("CHARSET", "02"));
        r.addProperty("RET_DATA", retData);
        r.addProperty("RET_CERT", Base64.getEncoder().encodeToString(caCert.getEncoded()));
        r.addProperty("RET_SIGN", Base64.getEncoder().encodeToString(signer.sign()));
        r.addProperty("SIGN_TYPE", "RSA");
        r.addProperty("ORDNO", s(o, "ORDNO"));
        r.addProperty("PAYTM", s(o, "PAYTM"));
        r.addProperty("MERCNM", s(merchant, "MER_NM"));
        r.addProperty("MERCORDNO", s(o, "MERCORDNO"));
    }

    /** Takes total (yuan) from the coupons named in "id|mktId|amt!..."; a voucher is used up whole. */
    private void useCoupons(JsonArray owned, String named, BigDecimal total, boolean whole) {
        List<JsonObject> picked = new ArrayList<>();
        BigDecimal available = BigDecimal.ZERO;
        for (String item : named == null || named.isEmpty() ? new String[0] : named.split("!")) {
            JsonObject c = null;
            for (JsonElement e : owned) {
                if (s(e.getAsJsonObject(), "BON_ID").equals(item.split("\\|")[0])) {
                    c = e.getAsJsonObject();
                }
            }
            check(c != null && !expired(c), "红包或代金券不可用");
            picked.add(c);
            available = available.add(yuan(s(c, "CUR_AC_BAL")));
        }
        check(total.compareTo(available) <= 0, "红包或代金券余额不足");
        for (JsonObject c : picked) {
            BigDecimal take = whole ? yuan(s(c, "CUR_AC_BAL")) : total.min(yuan(s(c, "CUR_AC_BAL")));
            total = total.subtract(take).max(BigDecimal.ZERO);
            c.addProperty("CUR_AC_BAL", money(yuan(s(c, "CUR_AC_BAL")).subtract(take)));
        }
    }

    /** A new unpaid order from the merchant's req_data JSON (mer_id, order_id, total_amount in yuan, notify_url). */
    private JsonObject newOrder(String reqData) {
        JsonObject req;
        try {
            req = JsonParser.parseString(reqData).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refusal("MCA20001", "订单数据无效");
        }
        JsonObject merchant = merchant(s(req, "mer_id"));
        String orderId = s(req, "order_id");
        for (JsonObject o : orders) {
            if (s(o, "MER_ID").equals(s(merchant, "MER_ID")) && !orderId.isEmpty() && s(o, "MERCORDNO").equals(orderId)) {
                return o; // the same merchant order again (a retry): pay the one on record
            }
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(s(req, "total_amount"));
        } catch (NumberFormatException e) {
            throw new Refusal("MCA20002", "订单金额无效");
        }
        check(amount.signum() > 0, "订单金额无效");
        JsonObject o = new JsonObject();
        o.addProperty("ORDNO", now("yyyyMMddHHmmss") + String.format("%06d", ++serial));
        o.addProperty("CREDT", now("yyyyMMdd"));
        o.addProperty("MERCORDNO", orderId);
        o.addProperty("MER_ID", s(merchant, "MER_ID"));
        o.addProperty("ORD_AMT", money(amount));
        o.addProperty("notify_url", s(req, "notify_url"));
        o.addProperty("status", "unpaid");
        orders.add(o);
        return o;
    }

    /** The order on record named by ORDNO (pay again). */
    private JsonObject oldOrder(Map<String, String> p) {
        for (JsonObject o : orders) {
            if (s(o, "ORDNO").equals(p.get("ORDNO"))) {
                return o;
            }
        }
        throw new Refusal("MCA20003", "订单不存在");
    }

    /** Tells the merchant's backend that its order is paid: a form POST (UTF-8) to the notify URL. */
    private void notify(String url, Map<String, String> result) {
        if (url.isEmpty()) {
            return;
        }
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : result.entrySet()) {
                form.append(form.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            System.out.println("[gateway] notify " + url + " -> HTTP " + c.getResponseCode());
            c.getInputStream().close();
        } catch (Exception e) {
            System.out.println("[gateway] notify " + url + " failed: " + e);
        }
    }

    /** PER_DATA of a signed (QR) payment, after checking PER_SIGN with a certificate this gateway issued to the user. */
    private Map<String, String> personalData(JsonObject u, Map<String, String> p) throws Exception {
        X509Certificate cert;
        boolean signed;
        try {
            cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(base64(p.get("PER_CERT"))));
            cert.verify(keys.getPublic());
            cert.checkValidity();
            Signature v = Signature.getInstance("SHA1withRSA");
            v.initVerify(cert.getPublicKey());
            v.update(p.getOrDefault("PER_DATA", "").getBytes(StandardCharsets.UTF_8));
            signed = v.verify(base64(p.get("PER_SIGN")));
        } catch (Exception e) {
            throw new Refusal("MCA30001", "个人证书或签名无效");
        }
        check(signed, "签名验证失败");
        check(s(u, "USRNO").equals(cn(X500Name.getInstance(cert.getSubjectX500Principal().getEncoded()))), "个人证书与用户不符");
        Map<String, String> data = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(p.get("PER_DATA")).getAsJsonObject().entrySet()) {
            data.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
        }
        return data;
    }

    // ---- state look-ups ----

    private JsonObject find(String phone) {
        for (JsonElement e : users) {
            if (s(e.getAsJsonObject(), "USRID").equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject user(String phone) {
        JsonObject u = phone == null ? null : find(phone);
        if (u == null) {
            throw new Refusal("MCA10001", "用户不存在");
        }
        return u;
    }

    /** The user a request names: by USRID (the phone) when given, else by USRNO. */
    private JsonObject user(Map<String, String> p) {
        String no = p.getOrDefault("USRNO", "");
        for (JsonElement e : users) {
            if (p.getOrDefault("USRID", "").isEmpty() && !no.isEmpty() && s(e.getAsJsonObject(), "USRNO").equals(no)) {
                return e.getAsJsonObject();
            }
        }
        return user(p.get("USRID"));
    }

    private JsonObject merchant(String merId) {
        for (JsonElement e : seed.getAsJsonArray("merchants")) {
            if (s(e.getAsJsonObject(), "MER_ID").equals(merId)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal("MCA20004", "商户不存在");
    }

    private JsonObject card(JsonObject u, String agreementNo) {
        for (JsonElement e : u.getAsJsonArray("cards")) {
            if (s(e.getAsJsonObject(), "AGR_NO").equals(agreementNo)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal("MCA10005", "银行卡未绑定");
    }

    /** The merchant's marketing reduction whose range holds the amount (yuan), or null. */
    private JsonObject reduction(String merId, BigDecimal amount) {
        for (JsonElement e : seed.getAsJsonArray("reductions")) {
            JsonObject m = e.getAsJsonObject();
            if (s(m, "MER_ID").equals(merId) && amount.compareTo(yuan(s(m, "BEG_REF_AMT"))) >= 0
                    && amount.compareTo(yuan(s(m, "END_REF_AMT"))) <= 0) {
                return m;
            }
        }
        return null;
    }

    /** The user's usable red packets or vouchers for an order of ORD_AMT fen. */
    private void coupons(Map<String, String> p, JsonObject r, String kind, String listName, String countName) {
        JsonArray list = new JsonArray();
        for (JsonElement e : user(p).getAsJsonArray(kind)) {
            JsonObject c = e.getAsJsonObject();
            if (!expired(c) && yuan(s(c, "CUR_AC_BAL")).signum() > 0) {
                list.add(c.deepCopy());
            }
        }
        r.addProperty(countName, String.valueOf(list.size()));
        r.add(listName, list);
        if ("redPackets".equals(kind)) {
            r.addProperty("BON_LIM", money(fen(p.get("ORD_AMT"))));
            r.addProperty("BON_CNT_LMT", s(seed, "bonusCountLimit"));
        } else {
            r.addProperty("VCH_LIM", s(seed, "voucherCountLimit"));
        }
    }

    // ---- checks ----

    private void smsCheck(String phone, String use, String code) {
        check(code != null && code.equals(smsCodes.get(phone + "/" + use)), "短信验证码错误");
    }

    private void payPassword(JsonObject u, Map<String, String> p) {
        check(s(u, "PAYPSW").equals(pin(p.get("PAYPSW"))), "支付密码错误");
    }

    private void answerCheck(JsonObject u, String question, String answer) {
        check(s(u, "QUES1").equals(question) && s(u, "ANS1").equals(answer == null ? "" : answer.trim()), "密保答案不正确");
    }

    private void changePassword(JsonObject u, String key, String oldPin, String newPin) {
        check(s(u, key).equals(pin(oldPin)), "原密码错误");
        u.addProperty(key, notEmpty(pin(newPin), "新密码无效"));
    }

    private static void check(boolean ok, String msg) {
        if (!ok) {
            throw new Refusal("MCA10002", msg);
        }
    }

    private static String required(Map<String, String> p, String key, String msg) {
        return notEmpty(p.get(key), msg);
    }

    private static String notEmpty(String v, String msg) {
        check(v != null && !v.isEmpty(), msg);
        return v;
    }

    /** The plain entry of a PIN field: decrypts with the gateway's private key and drops "|salt". */
    private String pin(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            String plain = new String(cipher.doFinal(base64(encrypted)), StandardCharsets.UTF_8);
            return plain.substring(0, plain.lastIndexOf('|'));
        } catch (Exception e) {
            return null;
        }
    }

    // ---- small helpers ----

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String relFlag(JsonObject u) {
        return s(u, "USRNM").isEmpty() ? "00" : "01";
    }

    private static boolean expired(JsonObject coupon) {
        return s(coupon, "EXP_DT").compareTo(now("yyyyMMdd")) < 0;
    }

    private static String cn(X500Name name) {
        RDN[] cn = name.getRDNs(BCStyle.CN);
        return cn.length == 0 ? "" : IETFUtils.valueToString(cn[0].getFirst().getValue());
    }

    private static BigDecimal yuan(String v) {
        try {
            return new BigDecimal(v);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    /** An amount param in fen as yuan. */
    private static BigDecimal fen(String v) {
        return yuan(v).movePointLeft(2);
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static JsonObject gwa() {
        JsonObject g = new JsonObject();
        g.addProperty("TX_DT", now("yyyyMMdd"));
        g.addProperty("TX_TM", now("HHmmss"));
        return g;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    /** Base64 (line breaks allowed); nothing for a value that is not Base64. */
    private static byte[] base64(String v) {
        try {
            return Base64.getMimeDecoder().decode(v == null ? "" : v);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }

    private X509Certificate sign(X509v3CertificateBuilder builder) throws Exception {
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
    }
}
