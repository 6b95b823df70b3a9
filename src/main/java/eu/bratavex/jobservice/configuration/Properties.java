/*
 * Holds settings bound from the `job-service` prefix; its Mongo settings feed JobMongoConnection.
 */
package eu.bratavex.jobservice.configuration;

import eu.bratavex.jobcore.mongo.Mongo;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("job-service")
public class Properties {

    Mongo mongo;

    public Mongo getMongo() {
        return mongo;
    }

    public void setMongo(Mongo mongo) {
        this.mongo = mongo;
    }
}
