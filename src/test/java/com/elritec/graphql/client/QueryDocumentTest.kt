package com.elritec.graphql.client

import com.elritec.graphql.client.request.Request
import com.elritec.graphql.client.response.Response
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class QueryDocumentTest {

    private fun conversations() = Query("conversations").add(
        Field("conversations")
            .addArgument("first", 10)
            .addArgument("after", "abc")
            .addSelection(Field("pageInfo").add("hasNextPage", "endCursor"))
            .add("totalCount")
    )

    @Test
    fun buildsTheQueryTextAndParsesTheResponse() {
        val query = QueryDocument(conversations()).querify()
        assertEquals(
            "query conversations {" +
                " conversations(first: 10, after: \"abc\") { pageInfo { hasNextPage endCursor } totalCount } }",
            query
        )

        val gson = Gson()
        assertEquals("{\"query\":\"query q { id }\"}", gson.toJson(Request(QueryDocument(Query("q").add("id")).querify())))

        val response = gson.fromJson(
            "{\"data\":{\"conversations\":{\"totalCount\":2,\"items\":[\"a\",\"b\"]}}}",
            Response::class.java
        )
        assertNull(response.errors)
        assertEquals(
            "{\"data\": {\"conversations\": {\"totalCount\": 2.0, \"items\": [\"a\", \"b\"]}}}",
            response.toString()
        )
    }

    @Test
    fun prettyOutputIndentsEachLevel() {
        val query = QueryDocument(Query("q").add(Field("user").add("id"))).querify(pretty = true)
        assertEquals("query q {\n\tuser {\n\t\tid\n\t}\n}", query)
    }

    @Test
    fun errorsAreWrittenOnlyWhenPresent() {
        val response = Gson().fromJson("{\"data\":null,\"errors\":[{\"message\":\"denied\"}]}", Response::class.java)
        assertEquals("{\"data\":  null , \"errors\": [{\"message\": \"denied\"}]}", response.toString())
    }
}
