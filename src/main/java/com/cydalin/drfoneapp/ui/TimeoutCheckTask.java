package com.cydalin.drfoneapp.ui;

/**
 * Treats a page that is still loading when this task runs as a load error.
 */
public class TimeoutCheckTask
        implements Runnable
{
    public final PageWebClient pageClient;

    public TimeoutCheckTask(PageWebClient paramPageWebClient)
    {
        this.pageClient = paramPageWebClient;
    }

    @Override
    public void run()
    {
        // PageWebClient.onReceivedError ignores its arguments, so passing null and empty strings
        // has no effect.
        if (this.pageClient.pageLoading) {
            this.pageClient.onReceivedError(null, 0, "", "");
        }
    }
}
