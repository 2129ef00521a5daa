/*
 * Stand-in for the video editor engine's timeline stage (not served; the engine is not rebuilt):
 * one piece of material on the timeline, as the engine describes it. Times in ms.
 */
package com.zenvelor.timeline;

public class StageInfo {
    private final String stageHash;
    private final String sourceUrl;
    private final boolean image;
    private final int sourceWidth;
    private final int degree;
    private final long absoluteStartPoint;
    private final long absoluteLength;
    private final long absoluteVideoStartPoint;
    private final long videoOriginalLength;
    private final long leftTransitDuration;
    private final float speed;

    public StageInfo(String stageHash, String sourceUrl, boolean image, int sourceWidth, int degree,
                     long absoluteStartPoint, long absoluteLength, long absoluteVideoStartPoint,
                     long videoOriginalLength, long leftTransitDuration, float speed) {
        this.stageHash = stageHash;
        this.sourceUrl = sourceUrl;
        this.image = image;
        this.sourceWidth = sourceWidth;
        this.degree = degree;
        this.absoluteStartPoint = absoluteStartPoint;
        this.absoluteLength = absoluteLength;
        this.absoluteVideoStartPoint = absoluteVideoStartPoint;
        this.videoOriginalLength = videoOriginalLength;
        this.leftTransitDuration = leftTransitDuration;
        this.speed = speed;
    }

    public String getStageHash() {
        return stageHash;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public boolean isImageType() {
        return image;
    }

    public boolean isVideoType() {
        return !image;
    }

    public int getSourceWidth() {
        return sourceWidth;
    }

    public int getDegree() {
        return degree;
    }

    public long getAbsoluteStartPoint() {
        return absoluteStartPoint;
    }

    public long getAbsoluteLength() {
        return absoluteLength;
    }

    public long getAbsoluteVideoStartPoint() {
        return absoluteVideoStartPoint;
    }

    public long getVideoOriginalLength() {
        return videoOriginalLength;
    }

    public long getLeftTransitDuration() {
        return leftTransitDuration;
    }

    public float getSpeed() {
        return speed;
    }
}
