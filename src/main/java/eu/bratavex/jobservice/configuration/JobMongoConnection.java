/*
 * Declares the Mongo client, database factory, converter and template beans this service uses,
 * built from the `job-service.mongo` settings. Each bean method delegates to the inherited
 * MongoConnection implementation, and overriding it here only adds bean names and `@Primary`.
 * Because they are primary, unqualified injections such as the MongoTemplate in JobService receive
 * these beans.
 */
package eu.bratavex.jobservice.configuration;

import com.mongodb.client.MongoClient;

import eu.bratavex.jobcore.mongo.MongoConfiguration;
import eu.bratavex.jobcore.mongo.MongoConnection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Primary;
import org.springframework.data.mongodb.MongoDatabaseFactory;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.convert.MappingMongoConverter;
import org.springframework.data.mongodb.core.mapping.MongoMappingContext;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

/**
 * Repositories found under eu.bratavex.jobservice are bound to the template bean named "main"
 * declared below.
 */
@Configuration
@EnableMongoRepositories(basePackages = {"eu.bratavex.jobservice"}, mongoTemplateRef = "main")
@Import(value = {MongoConfiguration.class})
public class JobMongoConnection extends MongoConnection {

    @Autowired
    public JobMongoConnection(Properties properties) {
        // The inherited `mongo` field must be set here in the constructor, because the inherited
        // bean methods run only after construction.
        this.mongo = properties.getMongo();
    }

    @Override
    @Bean(name = "mainFactory")
    @Primary
    public MongoDatabaseFactory mongoDatabaseFactory(MongoClient mongoClient) {
        return super.mongoDatabaseFactory(mongoClient);
    }

    @Override
    @Bean
    @Primary
    public MappingMongoConverter mappingMongoConverter(
            MongoDatabaseFactory factory,
            MongoMappingContext context) {
        return super.mappingMongoConverter(factory, context);
    }

    @Override
    @Bean(name = "main")
    @Primary
    public MongoTemplate getMongoTemplate(MongoClient mongoClient) {
        return super.getMongoTemplate(mongoClient);
    }

    // Named "mainClient"; the other bean methods receive their MongoClient parameter from the
    // container.
    @Override
    @Bean(name = "mainClient")
    @Primary
    public MongoClient getMongoClient() {
        return super.getMongoClient();
    }
}
