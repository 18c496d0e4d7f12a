/*
 * Loads the list of VIP cards of one type from the book service. run delegates to loadVipCards,
 * which passes the constructor's cardType through unchanged.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.BookService;
import com.app.model.VipCard;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import java.util.List;

public class VIPCardTask extends BaseRoboAsyncTask<List<VipCard>> {
  @Inject
  BookService remoteBookService;

  /**
   * The default 0 is always overwritten, since the only constructor sets this field.
   */
  private int cardType=0;

  public VIPCardTask(Context context,int cardType) {
    super(context);
    this.cardType=cardType;
  }

  @Override
  protected List<VipCard> run() throws Exception {
    return loadVipCards();
  }
  protected List<VipCard> loadVipCards() throws Exception {
    return remoteBookService.getVipCards(cardType);
  }

}
