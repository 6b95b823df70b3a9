/*
 * Turns the host, port and database in the mongo field into a MongoClient, a database factory and
 * a MongoTemplate. Call getMongoClient first and pass the client to getMongoTemplate, which binds
 * it to mongo.database(). Every method except mappingMongoConverter reads mongo, so it must be set
 * first.
 */
package eu.bratavex.jobcore.mongo;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import org.springframework.data.mongodb.MongoDatabaseFactory;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.SimpleMongoClientDatabaseFactory;
import org.springframework.data.mongodb.core.convert.DefaultDbRefResolver;
import org.springframework.data.mongodb.core.convert.MappingMongoConverter;
import org.springframework.data.mongodb.core.mapping.MongoMappingContext;

/**
 * Builds one connection's Mongo objects from {@link #mongo}, which subclasses set.
 */
public abstract class MongoConnection {

    protected Mongo mongo;

    public MongoDatabaseFactory mongoDatabaseFactory(MongoClient mongoClient) {
        // Each call makes a new factory over the given client, bound to the configured database
        // name.
        return new SimpleMongoClientDatabaseFactory(mongoClient, mongo.database());
    }

    public MappingMongoConverter mappingMongoConverter(
            MongoDatabaseFactory factory,
            MongoMappingContext context) {
        return new MappingMongoConverter(new DefaultDbRefResolver(factory), context);
    }

    public MongoTemplate getMongoTemplate(MongoClient mongoClient) {
        // Built from the factory alone, so the template uses its default converter, not one from
        // mappingMongoConverter.
        return new MongoTemplate(mongoDatabaseFactory(mongoClient));
    }

    public MongoClient getMongoClient() {
        return MongoClients.create("mongodb://" + mongo.host() + ":" + mongo.port());
    }
}
