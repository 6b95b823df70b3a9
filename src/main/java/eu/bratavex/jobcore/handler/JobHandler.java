package eu.bratavex.jobcore.handler;

import eu.bratavex.jobcore.entities.Job;

/**
 * Runs the jobs of one type and stores their results in the collection named after that type.
 */
public interface JobHandler {

    /**
     * Also the value of a start request's type and the result route's type segment.
     */
    String getType();

    /** The field of a stored result that holds the id of the job that made it. */
    String getIDField();

    Class<?> getResultClass();

    /** Runs in a background thread; sets the job's status as it goes. */
    void runJob(String jobId, Job job);
}
