/*
 * Specializes the shared GUI base class for magnetic inversion. It overrides decorate to assign
 * inherited fields: string settings and bounds, file extensions, external command names, unit and
 * about-box text, and a thread cap. The main method tries to select the Windows look and feel
 * before any component exists, and it logs any failure instead of stopping. It then constructs a
 * Mag3dgui on the event dispatch thread and invokes its inherited run method.
 */
package gui.mag3dgui;

import gui.GUI;

import javax.swing.UIManager;

public class Mag3dgui extends GUI {
    @Override
    protected void decorate() {
        // These values are kept as strings, so their numeric meaning depends on whoever parses
        // them.
        this.ref        = "0.0";
        this.init       = "0.001";
        // The lower bound is 0.0 rather than negative, so with an upper bound of 1.0 the range
        // starts at zero.
        this.lwrBnd     = "0.0";
        this.uprBnd     = "1.0";
        this.workDir    = ".//";
        // Set to null explicitly, overwriting whatever the field held before decorate ran.
        this.mtxFile    = null;
        this.propExt    = "sus";
        this.dataExt    = "mag";
        this.INV_COMMAND = "maginv3d";
        this.SEN_COMMAND = "magsen3d";
        this.WGT_COMMAND = "pfweight";
        this.UNIT_STR       = "SI";
        this.INVNAME        = "MAG3D";
        this.WEIGHT_STR     = "MAG";
        this.ABOUT_STR = "MAG3D 5.0\n3D Inversion of Magnetic Data\nInterface Version\nCopyright (C) 2007 - SampleLab";
        this.ABOUT_INFO_STR     =
"Please see  http://geolab.example/software/mag3d\n"+
"for up-to-date documentation and information about codes and usage.\n"+
"\n"+
"Associated utilities:\n"+
"mag3d-gui, meshtools3d, gm-data-viewer\n"+
"\n"+
"Background:\n"+
"\n"+
"MAG3D is a program library for carrying out forward modelling and\n"+
"inversion of magnetic data in three dimensions.\n"+
"These programs were developed at the SampleLab by:\n"+
"Alex Sample, Jordan K. Example, and Casey Placeholder.\n"+
"\n"+
"The theoretical framework for MAG3D is provided in the paper:\n"+"\n"+
"Sample, A. and Example, J.K. 1996, 3-D Inversion of Gravity Data,\n"+
"Geophysics, vol 61, 394-408.\n"+
"\n"+
"The research was principally funded by the mineral industry consortium\n"+
"\"Joint and Cooperative Inversion of Geophysical and Geological Data\"\n"+
"which was sponsored by NSERC and the following companies:\n"+
"\n"+
"BHP Minerals\n"+
"CRA Exploration\n"+
"Cominco Exploration\n"+
"Falconbridge\n"+
"Hudson Bay Exploration and Development\n"+
"INCO Exploration & Technical Services\n"+
"Kennecott Exploration Company\n"+
"Newmont Gold Company\n"+
"Noranda Exploration\n"+
"Placer Dome\n"+
"WMC";
        this.maxThreads = 64;
    }
        
    public static void main(String args[]) {      
    try {
        // The comparison uses the display name, and break stops at the first hit; when nothing is
        // named Windows, no call is made and the default look and feel remains.
        for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
            if ("Windows".equals(info.getName())) {
                javax.swing.UIManager.setLookAndFeel(info.getClassName());
                break;
            }
        }
    } catch (ClassNotFoundException ex) {
        // The four catch blocks log at SEVERE under the GUI class logger and swallow the error, so
        // the program still starts with whichever look and feel is active.
        java.util.logging.Logger.getLogger(GUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    } catch (InstantiationException ex) {
        java.util.logging.Logger.getLogger(GUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    } catch (IllegalAccessException ex) {
        java.util.logging.Logger.getLogger(GUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    } catch (javax.swing.UnsupportedLookAndFeelException ex) {
        java.util.logging.Logger.getLogger(GUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    }

    /* Create and display the form */
    java.awt.EventQueue.invokeLater(new Runnable() {
        @Override
        public void run() {
            // invokeLater places this construction on the event dispatch thread, which Swing
            // requires for building components, while main returns immediately.
            new Mag3dgui().run();
        }
    });
    }
}
