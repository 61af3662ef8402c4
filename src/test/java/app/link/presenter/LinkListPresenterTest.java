package app.link.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cydalin.common.module.app.AppModuleApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.link.impl.LinkListLoader;

/**
 * The my-links list asks the account service for pages; without a sign-in the service refuses,
 * and the list hears of a failed first page (2) or a failed further page (4) without moving on
 * to the next page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleApplication.class)
public class LinkListPresenterTest {

    @Test
    public void refusedPagesReportTheirKindAndKeepThePage() throws Exception {
        LinkListPresenter presenter = new LinkListPresenter(new LinkListLoader());
        int[] status = new int[1];
        Object[] links = new Object[]{"unset"};
        CountDownLatch[] reported = {new CountDownLatch(1)};
        presenter.setView((list, code) -> {
            links[0] = list;
            status[0] = code;
            reported[0].countDown();
        });

        presenter.refresh();
        reported[0].await(5, TimeUnit.SECONDS);
        assertEquals(2, status[0]);
        assertNull(links[0]);

        reported[0] = new CountDownLatch(1);
        presenter.loadMore();
        reported[0].await(5, TimeUnit.SECONDS);
        assertEquals(4, status[0]);
        assertEquals(1, presenter.pageIndex);
    }
}
