/*
 * Plain JUnit tests of Gson parsing into response beans and of HttpError equality. Nested JSON
 * arrays map to nested lists. Keys missing from the JSON keep the bean's defaults: an empty
 * string, an empty list, and false. HttpError equality and hash follow the code and the throwable.
 * The four-argument form with 2 and null equals a two-argument error whose throwable is null.
 */
package com.galronor.sports.ad;

import static org.junit.Assert.*;

import com.galronor.sports.cn.DepositWalletBean;
import com.galronor.sports.cn.LeastWithdrawBean;
import com.google.gson.Gson;
import org.junit.Test;

public class J17J18BeansHttpErrorTest {
  @Test
  public void j17GsonParsesNestedListsAndAbsentKeysKeepDefaults() {
    Gson gson = new Gson();
    // The second daily_info entry is {}, so its task list falls back to an empty list. created
    // appears nowhere in the JSON.
    NewUserTaskInfo info = gson.fromJson("{\"cash_id\":7,\"daily_info\":[{\"task_info\":[{\"task_name\":\"walk\"}]},{}]}", NewUserTaskInfo.class);
    assertEquals(7, info.getCashId());
    assertEquals("walk", info.getDailyInfo().get(0).getTasksInfo().get(0).getTaskName());
    assertEquals("", info.getDailyInfo().get(0).getTasksInfo().get(0).getCreated());
    assertTrue(info.getDailyInfo().get(1).getTasksInfo().isEmpty());
    DepositWalletBean wallet = gson.fromJson("{\"withdraw_config\":[{\"cash\":0.3,\"is_consume_coin\":true}]}", DepositWalletBean.class);
    assertTrue(wallet.getWithdrawConfig().get(0).isConsumeCoin());
    assertTrue(wallet.getWithdrawRecords().isEmpty());
    LeastWithdrawBean least = gson.fromJson("{\"cash_num\":0.3}", LeastWithdrawBean.class);
    // A delta of 0 demands exact equality, which holds because both values come from the same
    // literal 0.3.
    assertEquals(0.3, least.getCashNum(), 0);
    assertFalse(least.getEnable());
  }

  @Test
  public void j18EqualityWithAndWithoutThrowable() {
    Throwable t = new IllegalStateException("timeout");
    HttpError error = new HttpError(500, t), noThrowable = new HttpError(500, t, 2, null);
    assertEquals(new HttpError(500, t), error);
    assertEquals(new HttpError(500, t).hashCode(), error.hashCode());
    assertEquals(new HttpError(500, null), noThrowable);
    assertEquals(new HttpError(500, null).hashCode(), noThrowable.hashCode());
    // These two differ only in the throwable, and that is enough to make them unequal.
    assertNotEquals(error, noThrowable);
    assertNotEquals(new HttpError(404, t), error);
  }
}
