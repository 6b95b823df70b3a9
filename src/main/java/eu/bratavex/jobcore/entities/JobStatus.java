package eu.bratavex.jobcore.entities;

/**
 * The progress runs from 0.0 at the start to 1.0 when finished.
 */
public record JobStatus(State state, double progress) {

    /**
     * Pollers wait only while RUNNING; either other state ends the wait.
     */
    public enum State {
        RUNNING,
        FINISHED,
        FAILED
    }
}
