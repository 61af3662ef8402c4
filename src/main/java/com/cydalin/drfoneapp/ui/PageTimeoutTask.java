/*
 * When it fires while the page still loads, it reports an error through the client.
 */
package com.cydalin.drfoneapp.ui;

public class PageTimeoutTask implements Runnable {
  private final PageClient pageClient;

  public PageTimeoutTask(PageClient pageClient) {
    this.pageClient = pageClient;
  }

  @Override
  public void run() {
    if (pageClient.loading) {
      pageClient.onReceivedError(null, 0, "", "");
    }
  }
}
