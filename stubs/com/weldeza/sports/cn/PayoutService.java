// Stand-in for the payout back end (a billing service, not available here) that pays a withdrawal
// out to a WeChat or Alipay account. It keeps every request it is handed and never pays out: it
// always answers "not paid out".
package com.weldeza.sports.cn;

import java.util.ArrayList;
import java.util.List;

public final class PayoutService {
    public static final PayoutService INSTANCE = new PayoutService();

    private final List<String> requests = new ArrayList<>();

    private PayoutService() {
    }

    /** Takes a withdrawal of amount yuan on channel; answers whether it was paid out. */
    public boolean withdraw(String channel, int amount) {
        requests.add(channel + " " + amount);
        return false;
    }

    /** The requests taken so far, oldest first, as "channel amount". */
    public List<String> getRequests() {
        return requests;
    }
}
