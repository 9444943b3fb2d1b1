/*
 * Builds an in-memory XML element tree in which each node has a name, optional text, an attribute
 * map and an ordered child list. The find methods match children by exact element name, in list
 * order. Single-child lookups return the first match or null. Path lookups split on "/" and go
 * down one level for each segment.
 */
package com.pribevel.wechatrestore.core.xml;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XElement {
  private String name;
  private String text;
  /**
   * Both collections start empty. setAttributes and setChildren store the given reference instead
   * of copying it, so later changes to the caller's map or list show up here.
   */
  private Map<String, String> attributes = new HashMap<>();
  private List<XElement> children = new ArrayList<>();

  public XElement(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public XElement setName(String name) {
    this.name = name;
    return this;
  }

  public String getText() {
    return text;
  }

  public XElement setText(String text) {
    this.text = text;
    return this;
  }

  public Map<String, String> getAttributes() {
    return attributes;
  }

  public XElement setAttributes(Map<String, String> attributes) {
    this.attributes = attributes;
    return this;
  }

  public List<XElement> getChildren() {
    return children;
  }

  public XElement setChildren(List<XElement> children) {
    this.children = children;
    return this;
  }

  public boolean containsAttribute(String attributeName) {
    return getAttributes().containsKey(attributeName);
  }

  public String getOrDefaultAttribute(String attributeName, String defaultValue) {
    if (containsAttribute(attributeName))
      return getAttributes().get(attributeName);
    else return defaultValue;
  }

  /**
   * A missing attribute counts as "", so an attrValue of "" also matches children that do not have
   * the attribute.
   */
  public XElement findChildByElementName(String elementName, String attrName,String attrValue) {
    for (XElement child : getChildren()) {
      if (child.getName().equals(elementName) &&
          child.getOrDefaultAttribute(attrName,"").equals(attrValue)) {
        return child;
      }
    }
    return null;
  }
  public XElement findChildByElementName(String elementName) {
    for (XElement child : getChildren()) {
      if (child.getName().equals(elementName)) {
        return child;
      }
    }
    return null;
  }

  public List<XElement> findChildrenByElementName(String elementName) {
    List<XElement> children = new ArrayList<>();
    for (XElement child : getChildren()) {
      if (child.getName().equals(elementName)) {
        children.add(child);
      }
    }
    return children;
  }

  /**
   * For "a/b", the search moves to the first "a" child and then to that node's first "b" child.
   * Once a step finds nothing, the loop stops and null is returned. Only the first match is
   * followed at each level, even if a later sibling would complete the path.
   */
  public XElement findChildByPath(String path) {
    String[] names = path.split("/");
    XElement child = this;
    for (String name : names) {
      if (child == null) break;
      child = child.findChildByElementName(name);
    }
    return child;
  }

  /**
   * Walks the tree level by level and keeps every match, not only the first. For "a/b", with two
   * "a" children that each have two "b" children, the result is four elements in child order. An
   * empty level stays empty for every later segment.
   */
  public List<XElement> findChildrenByPath(String path) {
    String[] names = path.split("/");
    List<XElement> list = Arrays.asList(this);
    List<XElement> nextLevel = new ArrayList<>();
    for (int i = 0; i < names.length; i++) {
      for (int j = 0; j < list.size(); j++) {
        XElement child = list.get(j);
        nextLevel.addAll(child.findChildrenByElementName(names[i]));
      }
      list = nextLevel;
      nextLevel = new ArrayList<>();
    }
    return list;
  }

}
