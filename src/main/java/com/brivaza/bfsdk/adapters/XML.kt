package com.brivaza.bfsdk.adapters

import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.xml.sax.InputSource
import java.io.StringReader

/**
 * A parsed XML document as a tree of nodes. Tag names are read without their namespace prefix
 * (vmap:AdBreak is AdBreak); text is the trimmed text (or CDATA) directly inside the element.
 */
object XML {
    class XMLNode(
        val tagName: String,
        val attributes: Map<String, String>,
        val children: List<XMLNode>,
        val text: String?
    )

    /** Throws when the string is not well-formed XML. External entities and DTDs are read as empty. */
    fun deserialize(xml: String): XMLNode {
        val factory = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
        val builder = factory.newDocumentBuilder().apply { setEntityResolver { _, _ -> InputSource(StringReader("")) } }
        val document = builder.parse(InputSource(StringReader(xml)))
        return toNode(document.documentElement)
    }

    private fun toNode(element: Element): XMLNode {
        val attributes = LinkedHashMap<String, String>()
        for (i in 0 until element.attributes.length) {
            val attribute = element.attributes.item(i)
            attributes[attribute.localName ?: attribute.nodeName] = attribute.nodeValue
        }
        val children = ArrayList<XMLNode>()
        val text = StringBuilder()
        for (i in 0 until element.childNodes.length) {
            val child = element.childNodes.item(i)
            when (child.nodeType) {
                Node.ELEMENT_NODE -> children.add(toNode(child as Element))
                Node.TEXT_NODE, Node.CDATA_SECTION_NODE -> text.append(child.nodeValue)
            }
        }
        val trimmed = text.toString().trim()
        return XMLNode(element.localName ?: element.tagName, attributes, children, trimmed.ifEmpty { null })
    }
}
