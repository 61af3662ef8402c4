/*
 * A HashSet whose instance initializer fills it with six lowercase extension strings, ready for
 * membership checks.
 */
package com.cydalin.transmore.ui.send;

import java.util.HashSet;

// Audio file extensions
class TransferSendMusicFragment$MyTask$1 extends HashSet<String> {
    {
        add("mp3");
        add("wma");
        add("m4a");
        add("wav");
        add("ape");
        add("flac");
    }
}
