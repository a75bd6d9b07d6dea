/*
 * Wraps either a jupnp Container or an Item under an id, with an optional filesystem path, and the
 * isItem flag set by the chosen constructor tells which one is present. addChild attaches a child
 * node's object to this node's container, sets the child's parent id to this node's id and raises
 * the stored child count. On an item node it does nothing.
 */
package com.renridor.dlnalib.dms;

import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

/**
 * 该类是DMS对象基础类库
 * <p>
 * this is support class for content tree ,
 * and create ContentTree will use it
 */
public class ContentNode {
    private String id;
    private Container container;
    private Item item;
    /**
     * The file location that ContentHttpServer streams; the two-argument container constructor
     * leaves it null.
     */
    private String fullPath;
    private boolean isItem;


    public ContentNode(String id, Container container) {
        this(id, container, null);
    }

    public ContentNode(String id, Container container, String fullPath) {
        this.id = id;
        this.container = container;
        this.fullPath = fullPath;
        this.isItem = false;
    }

    public ContentNode(String id, Item item, String fullPath) {
        this.id = id;
        this.item = item;
        this.fullPath = fullPath;
        this.isItem = true;
    }

    public String getId() {
        return id;
    }

    public Container getContainer() {
        return container;
    }

    public Item getItem() {
        return item;
    }

    public String getFullPath() {
        return fullPath;
    }

    public boolean isItem() {
        return isItem;
    }

    public void addChild(ContentNode child) {
        if (!isItem) {
            if (child.isItem()) {
                child.getItem().setParentID(id);
                container.addItem(child.getItem());
            } else {
                child.getContainer().setParentID(id);
                container.addContainer(child.getContainer());
            }
            // The count is kept by hand, one per call, so adding the same child twice counts it
            // twice.
            container.setChildCount(container.getChildCount() + 1);
        }
    }
}
