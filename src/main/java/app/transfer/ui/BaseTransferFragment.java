/*
 * Base for the transfer screen's fragments: it keeps the host activity from onAttach and, as a
 * scroll listener that subclasses attach to their lists, tracks whether the user is scrolling.
 * Each change of scroll state sets a flag and posts a message to a Handler bound to the thread
 * that constructs the fragment, with the stop message sent late.
 */
package app.transfer.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import androidx.fragment.app.Fragment;

import com.cydalin.mobilego.filetransfer.TransferMainActivity;

public class BaseTransferFragment extends Fragment implements OnScrollListener{

    /**
     * Null until onAttach runs; subclasses also keep their own typed copy of the same activity.
     */
    protected Activity activity;

    private boolean scrolling = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch(scrollState){
            case OnScrollListener.SCROLL_STATE_FLING://The user had previously been scrolling using touch and had performed a fling
                scrolling = true;
                scrollHandler.sendEmptyMessage(8706); // scroll started
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                scrolling = false;
                // The 1500 ms delay means that when the handler checks the flag, the user may
                // already be scrolling again and scrolling is back to true.
                scrollHandler.sendEmptyMessageDelayed(8705, 1500); // scroll stopped
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                scrolling=true;
                scrollHandler.sendEmptyMessage(8706); // scroll started
                break;
            default:break;
        }
    }

    private final Handler scrollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast needs a TransferMainActivity host; any other activity throws
            // ClassCastException here.
            TransferMainActivity activity = (TransferMainActivity) BaseTransferFragment.this.activity;
            switch(msg.what){
                case 8705:
                    if(BaseTransferFragment.this.scrolling){
                    }
                    break;

            }
        }

    };
}
