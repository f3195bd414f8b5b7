/*
 * Turns 1024 audio samples into 24 level bands between 60 Hz and 3500 Hz. The samples are
 * multiplied by a precomputed Hann window and passed through an in-place radix-2 FFT. The bin
 * magnitudes in each log-spaced band are combined as RMS and mapped from decibels to a 0..1 level.
 * The window is built once in the static block and shared by all calls.
 */
package app.hls;

import y7.a_2;

public abstract class SpectrumAnalyzer {
    /**
     * Shared array in which element i is 0.5 - 0.5 cos(2 pi i / 1023), so both ends are 0 and the
     * middle is near 1.
     */
    public static final double[] window;

    static {
        // Hann window over 1024 samples
        double[] hann = new double[1024];
        for (int i = 0; i < 1024; i++) {
            hann[i] = 0.5d - (Math.cos((i * 6.283185307179586d) / 1023) * 0.5d);
        }
        window = hann;
    }

    /**
     * samples must hold at least 1024 values or the first loop throws
     * ArrayIndexOutOfBoundsException, and values past index 1023 are ignored. sampleRate sets the
     * bin width used to place the bands.
     */
    public static double[] computeBands(double[] samples, int sampleRate) {
        samples.getClass();
        double[] real = new double[1024];
        // Starts as all zeros because the input is real.
        double[] imag = new double[1024];
        for (int i = 0; i < 1024; i++) {
            real[i] = samples[i] * window[i];
        }
        // Bit-reversal permutation
        int reversed = 0;
        // reversed tracks the 10-bit reversal of index by carrying from the top bit down, so index
        // 1 pairs with 512 and index 2 with 256. Swapping only when index < swapWith swaps each
        // pair exactly once.
        for (int index = 1; index < 1024; index++) {
            int bit = 512;
            while ((reversed & bit) != 0) {
                reversed ^= bit;
                bit >>= 1;
            }
            int swapWith = reversed | bit;
            if (index < swapWith) {
                double realTemp = real[index];
                real[index] = real[swapWith];
                real[swapWith] = realTemp;
                double imagTemp = imag[index];
                imag[index] = imag[swapWith];
                imag[swapWith] = imagTemp;
            }
            reversed = swapWith;
        }
        // Iterative radix-2 FFT
        for (int size = 2; size <= 1024; size <<= 1) {
            // Each stage combines values size/2 apart using twiddle factors e^(-2 pi i k / size).
            double angle = (-6.283185307179586d) / size;
            double cos = Math.cos(angle);
            double sin = Math.sin(angle);
            for (int start = 0; start < 1024; start += size) {
                double twiddleReal = 1.0d;
                double twiddleImag = 0.0d;
                for (int k = 0; k < size / 2; k++) {
                    int top = start + k;
                    double topReal = real[top];
                    double topImag = imag[top];
                    int bottom = k + (size / 2) + start;
                    double bottomReal = real[bottom];
                    double bottomImag = imag[bottom];
                    double productReal = (bottomReal * twiddleReal) - (bottomImag * twiddleImag);
                    double productImag = (bottomImag * twiddleReal) + (bottomReal * twiddleImag);
                    real[top] = topReal + productReal;
                    imag[top] = topImag + productImag;
                    real[bottom] = topReal - productReal;
                    imag[bottom] = topImag - productImag;
                    // The twiddle moves forward by multiplying with (cos, sin) instead of calling
                    // the trig functions for each k.
                    double nextReal = (twiddleReal * cos) - (twiddleImag * sin);
                    double nextImag = (cos * twiddleImag) + (sin * twiddleReal);
                    twiddleReal = nextReal;
                    twiddleImag = nextImag;
                }
            }
        }
        // 24 logarithmically spaced bands from 60 Hz to 3500 Hz, scaled to 0..1
        double binWidth = (double) sampleRate / 1024;
        double[] bands = new double[24];
        for (int band = 0; band < 24; band++) {
            // Kept as a double so band / bandCount is not integer division, which would make every
            // position 0.
            double bandCount = 24;
            double position = band / bandCount;
            // 58.333... is 3500 / 60, so the band edges grow geometrically from 60 Hz to 3500 Hz;
            // band 0 spans about 60 to 71 Hz.
            double lowFreq = Math.pow(58.333333333333336d, position) * 60.0d;
            double highFreq = Math.pow(58.333333333333336d, (band + 1) / bandCount) * 60.0d;
            // A frequency becomes a bin index by dividing by binWidth and truncating, so 60 /
            // 46.875 = 1.28 gives 1, which is then passed to a_2.o with 1 and 511.
            int bin = a_2.o((int) (lowFreq / binWidth), 1, 511);
            int endBin = a_2.o((int) (highFreq / binWidth), bin + 1, 512);
            int binCount = 0;
            double power = 0.0d;
            for (; bin < endBin; bin++) {
                // Dividing by 512 scales each magnitude by half the window length, and the square
                // root of power / binCount gives the RMS. Under the mapping below, an RMS of about
                // -6 dB already reaches 1, since (-6 + 70) / 64 = 1.
                double magnitude = Math.hypot(real[bin], imag[bin]) / 512;
                power += magnitude * magnitude;
                binCount++;
            }
            // The RMS level in dB plus 70 is divided by 64 and kept within 0..1, so -70 dB and below
            // give 0 and 0 dB gives 1. Higher bands are weighted more, from 0.85 up to about 0.99.
            // Adding 1e-9 keeps log10 finite when power is 0.
            bands[band] = a_2.m((position * 0.15d + 0.85d) * a_2.m(Math.max((Math.log10((binCount == 0 ? 0.0d : Math.sqrt(power / binCount)) + 1.0E-9d) * 20.0d + 70.0d) / 64.0d, 0.0d), 1.0d), 1.0d);
        }
        // A new array on each call, with one value per band in rising frequency.
        return bands;
    }
}
