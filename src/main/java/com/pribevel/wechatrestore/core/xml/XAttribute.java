/*
 * Holds one XML attribute as a namespace, name and value. Each setter returns this so calls can be
 * chained, and the two-argument constructor leaves the namespace null.
 */
package com.pribevel.wechatrestore.core.xml;

public class XAttribute {
  private String ns;
  private String name;
  private String value;

  public XAttribute(String name, String value) {
    this(null, name, value);
  }

  public XAttribute(String ns, String name, String value) {
    this.ns = ns;
    this.name = name;
    this.value = value;
  }

  public String getNs() {
    return ns;
  }

  public XAttribute setNs(String ns) {
    this.ns = ns;
    return this;
  }

  public String getName() {
    return name;
  }

  public XAttribute setName(String name) {
    this.name = name;
    return this;
  }

  public String getValue() {
    return value;
  }

  public XAttribute setValue(String value) {
    this.value = value;
    return this;
  }

}
