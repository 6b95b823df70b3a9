/*
 * Handles jobs of type "parameters": it stores the request's parameter map as one MongoDB document
 * in the "parameters" collection, keyed by the job id. It then marks the job finished, all in one
 * call with no intermediate progress.
 */
package eu.bratavex.jobcore.handler;

import eu.bratavex.jobcore.entities.Job;
import eu.bratavex.jobcore.entities.JobStatus;

import org.bson.Document;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Component;

/**
 * Saves the request's parameters, with the job's id, as the job's result.
 */
@Component
public class SaveParametersHandler implements JobHandler {

    private final MongoTemplate mongoTemplate;

    @Autowired
    public SaveParametersHandler(MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }

    @Override
    public String getType() {
        return "parameters";
    }

    @Override
    public String getIDField() {
        // "_id" is MongoDB's primary key field, so a stored result is looked up by its key.
        return "_id";
    }

    @Override
    public Class<?> getResultClass() {
        return Document.class;
    }

    @Override
    public void runJob(String jobId, Job job) {
        Document result = new Document(job.getRequest().getParameters());
        // Overwrites any "_id" entry among the parameters, so the stored id is always the job id;
        // for example, {a:1, b:"x"} is stored as {a:1, b:"x", _id:jobId}.
        result.put(getIDField(), jobId);
        mongoTemplate.insert(result, getType());
        // Reached only if the insert returns; an exception thrown earlier leaves the status as it
        // was.
        job.setStatus(new JobStatus(JobStatus.State.FINISHED, 1.0));
    }
}
