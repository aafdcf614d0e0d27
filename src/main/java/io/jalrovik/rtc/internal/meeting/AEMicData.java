/*
 * Immutable holder for one audio block and the format values that describe it. length is passed
 * separately from the array, so readers should take the byte count from getLength.
 */
package io.jalrovik.rtc.internal.meeting;

/**
 * One block of microphone audio after echo cancellation, as the call engine hands it out.
 */
public class AEMicData {
    /**
     * Kept by reference, not copied, so changes to the caller's array show through getData.
     */
    private final byte[] data;
    private final int length;
    private final int formatType;
    private final int samplesPerSec;
    private final int numChannels;
    private final int bitsPerSample;

    public AEMicData(byte[] data, int length, int formatType, int samplesPerSec, int numChannels, int bitsPerSample) {
        this.data = data;
        this.length = length;
        this.formatType = formatType;
        this.samplesPerSec = samplesPerSec;
        this.numChannels = numChannels;
        this.bitsPerSample = bitsPerSample;
    }

    public byte[] getData() { return data; }
    public int getLength() { return length; }
    public int getFormatType() { return formatType; }
    public int getSamplesPerSec() { return samplesPerSec; }
    public int getNumChannels() { return numChannels; }
    public int getBitsPerSample() { return bitsPerSample; }
}
