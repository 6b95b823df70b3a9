/*
 * Registers one MongoMappingContext bean, the type that mappingMongoConverter in MongoConnection
 * takes as its context argument.
 */
package eu.bratavex.jobcore.mongo;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.mongodb.core.mapping.MongoMappingContext;

@Configuration
public class MongoConfiguration {

    @Bean
    public MongoMappingContext mongoMappingContext() {
        return new MongoMappingContext();
    }
}
