package com.evsaza.provistacaretss.ui.home.model;

/**
 * One recorded voice clip of the (unused) RecorderAdapter; time is its length in seconds.
 */
public class Recorder {

    public float time;
}
