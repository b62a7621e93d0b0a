package voice.decoder;

/**
 * Stands in for the listener of the vendor's sound recognizer (voice.*): a message starts, and ends
 * with status 0 and its text, or another status when it could not be read.
 */
public interface VoiceRecognizerListener {
    void onRecognizeStart(float confidence);

    void onRecognizeEnd(float confidence, int status, String data);
}
