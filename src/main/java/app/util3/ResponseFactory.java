package app.util3;

import com.cydalin.webserver.entity.MediaBean;
import com.cydalin.webserver.entity.ResponseBean;

/**
 * The answers of the file web server's commands: state 1 is done, -1 failed.
 */
public class ResponseFactory {

    public static ResponseBean newResponseBean() {
        return new ResponseBean(1, "success", null);
    }

    public static MediaBean newMediaBean() {
        return new MediaBean(1, "success", null);
    }

    public static MediaBean newErrorMediaBean() {
        return new MediaBean(-1, "query failed", null);
    }
}
