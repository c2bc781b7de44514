package com.elritec.hudroid.graphql.clips.type;

import com.apollographql.apollo.api.ScalarType;

/**
 * Custom scalars of the clips schema: DateTime values map to java.util.Date, IDs to String.
 */
public enum CustomType implements ScalarType {
    DATETIME {
        @Override
        public String typeName() {
            return "DateTime";
        }

        @Override
        public String className() {
            return "java.util.Date";
        }
    },
    ID {
        @Override
        public String typeName() {
            return "ID";
        }

        @Override
        public String className() {
            return "java.lang.String";
        }
    }
}
