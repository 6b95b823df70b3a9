package eu.bratavex.jobcore.mongo;

/**
 * Where the service's MongoDB runs, bound from job-service.mongo.*.
 */
public record Mongo(String host, int port, String database) {
}
