// Stand-in for the panel's skin manager: an image is known by its group and id; there is no art.
package com.zennotec.cp.app.gui.skin;

import com.zennotec.cp.app.gui.skin.image.KMultipartImage;

public class KSkinManager {

    public static KMultipartImage getImage(String group, String id) {
        return new KMultipartImage(group + "/" + id);
    }
}
