/*
 * Pairs each GraphQL custom scalar name, returned by typeName, with the Java class name it maps
 * to, returned by className, through Apollo's ScalarType interface.
 */
package com.elritec.hudroid.graphql.v3.type;

import com.apollographql.apollo.api.ScalarType;

public enum CustomType implements ScalarType {
    CURSOR {
        @Override
        public String typeName() {
            return "Cursor";
        }

        @Override
        public String className() {
            return "String";
        }
    },
    DATE {
        @Override
        public String typeName() {
            return "Date";
        }

        @Override
        public String className() {
            return "java.util.Date";
        }
    },
    /**
     * DateTime maps to java.util.Date, the same class as DATE, so both scalars come out as the
     * same Java type.
     */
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
