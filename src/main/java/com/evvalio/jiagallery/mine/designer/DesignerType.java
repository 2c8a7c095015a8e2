/*
 * Names each designer profile field that the update flow can change.
 */
package com.evvalio.jiagallery.mine.designer;

enum DesignerType {
    AVATAR, NICKNAME, CITY, SERVECITY, FEE,REMOTEFEE, DESCRIPTION, ADDRESS, IDEA, STYLES,MOBILE

}
