package com.lannerel.pmp.util;

import com.google.gson.annotations.SerializedName;

/**
 * A simple timer that measures elapsed wall-clock time in game ticks.
 */
public class PrisonTimer
{
    private double start;
    @SerializedName ("ticks")
    private int ticksToRun;

    public double getStart()
    {
        return start;
    }

    public void setStart(double start)
    {
        this.start = start;
    }

    public int getTicksToRun()
    {
        return ticksToRun;
    }

    public void setTicksToRun(int ticksToRun)
    {
        this.ticksToRun = ticksToRun;
    }

    public boolean isComplete()
    {
        // Strictly greater, so the timer is not complete on the exact tick count; before reset()
        // sets start, elapsed time counts from zero.
        if (ticksRan() > ticksToRun) return true;
        return false;
    }

    // Converts elapsed milliseconds to ticks at 20 ticks per second.
    public double ticksRan()
    {
        // Example: 2500 ms elapsed gives 2500 / 1000 * 20 = 50 ticks.
        return (timeRan() / 1000.0 * 20.0);
    }

    public double timeRan()
    {
        return System.currentTimeMillis() - start;
    }

    public void reset()
    {
        start =  System.currentTimeMillis();
    }
}
