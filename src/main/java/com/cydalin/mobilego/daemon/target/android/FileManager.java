package com.cydalin.mobilego.daemon.target.android;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Files made on the phone for a connection; the daemon deletes those in pathList when it stops.
 */
public class FileManager {

    public static List<File> pathList = new ArrayList<File>();
}
