/*
 * Running mean download speed in bytes per second, plus its sample count.
 */
package app.traffic;

public class TrafficSnapshot {

    public long averageSpeed;
    public int sampleCount;
}
