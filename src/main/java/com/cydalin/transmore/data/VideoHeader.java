package com.cydalin.transmore.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A day's section of the video and music lists: the day, its entries and whether the whole day
 * is ticked.
 */
public class VideoHeader {
    public String day;
    public List<VideoInfo> subVideos = new ArrayList<>();
    public boolean isSelected;

    public VideoHeader(String day) {
        this.day = day;
    }
}
