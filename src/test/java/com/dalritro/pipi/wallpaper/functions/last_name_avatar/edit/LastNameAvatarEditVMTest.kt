/*
 * Checks LastNameAvatarEditVM.fontFor against a backend that serves zip files. It must return a
 * file holding the zip's font entry, with a lower-case .ttf extension, and return the same file
 * later even after the server's copy changes. A zip without a font entry must give null. Each
 * check uses a fresh temporary directory as the place the font is kept.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit

import java.io.ByteArrayOutputStream
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import standin.backend.BackendServer

/** The surname avatar's font: a zip's font entry is unpacked, and a font is downloaded only once. */
class LastNameAvatarEditVMTest {

    private val backend = BackendServer.startForApp()

    @Test
    fun theFontOfAZipIsUnpackedAndThenReusedFromTheCache() {
        val font = byteArrayOf(0, 1, 0, 0, 42, 43, 44)
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { z ->
                z.putNextEntry(ZipEntry("readme.txt")); z.write("x".toByteArray()); z.closeEntry()
                // The font follows another entry, sits under a folder and has an upper-case
                // extension, so the result shows fontFor looked past the first entry and the
                // folder.
                z.putNextEntry(ZipEntry("fonts/Surname.TTF")); z.write(font); z.closeEntry()
            }
        }.toByteArray()
        backend.putFile("files/font/surname.zip", zip)
        val dir = Files.createTempDirectory("font").toFile()
        val url = backend.baseUrl() + "files/font/surname.zip"

        val first = LastNameAvatarEditVM.fontFor(url, dir)!!
        assertArrayEquals(font, first.readBytes())
        // The extension comes out lower-case although the entry's name ends in .TTF.
        assertEquals(".ttf", first.name.substring(first.name.lastIndexOf('.')))

        // the server's copy changes; the cached font stays
        backend.putFile("files/font/surname.zip", byteArrayOf())
        // The server now answers with an empty body, so only the font already kept in dir can make
        // this call return the same file.
        assertEquals(first, LastNameAvatarEditVM.fontFor(url, dir))
        assertArrayEquals(font, first.readBytes())
    }

    @Test
    fun aZipWithoutAFontGivesNone() {
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { z -> z.putNextEntry(ZipEntry("a.txt")); z.write(1); z.closeEntry() }
        }.toByteArray()
        backend.putFile("files/font/empty.zip", zip)
        assertNull(LastNameAvatarEditVM.fontFor(backend.baseUrl() + "files/font/empty.zip", Files.createTempDirectory("font").toFile()))
    }
}
